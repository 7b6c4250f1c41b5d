package unnamed;

/**
 * One entry of the more-apps list: the app's name, its icon's URL and its package.
 */
public class ImageItem {
    public final String name;
    private final String imagePath;
    public final String packageName;

    public ImageItem(String name, String imagePath, String packageName) {
        this.name = name;
        this.imagePath = imagePath;
        this.packageName = packageName;
    }

    public String getImagePath() {
        return imagePath;
    }
}
