package unnamed;

/**
 * Handed in by the caller of WrapContentLayoutManager: keeps measured sizes by key.
 */
public interface ScrollCallback {
    boolean hasDimensions(int key);

    int[] getDimensions(int key);

    void putDimensions(int key, int[] dimensions);
}
