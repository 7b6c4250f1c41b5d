package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import go.pixoplanet.manhair.R;

import java.util.ArrayList;

/**
 * Grid adapter over ImageItem entries. Mode 1 shows every item; any other mode shows at most the
 * first six.
 */
public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    ArrayList items;
    int mode;

    public ImageGridAdapter(Context context, ArrayList items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    public int getCount() {
        return mode == 1 ? items.size() : Math.min(6, items.size());
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // Inflate an item view unless one is being recycled, then fill it for this position
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        TextView imageText;
        View v;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Inflated without a parent, so root layout params in app_list_item are dropped.
            v = inflater.inflate(R.layout.app_list_item, null);
        } else {
            v = convertView;
        }

        imageText = (TextView) v.findViewById(R.id.imagetext);
        imageView = (ImageView) v.findViewById(R.id.image);

        // items must hold ImageItem; any other element type throws ClassCastException.
        imageText.setText(((ImageItem) items.get(position)).name);

        Picasso.with(context).load(((ImageItem) items.get(position)).getImagePath()).into(imageView);
        return v;
    }
}
