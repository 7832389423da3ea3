/*
 * Supplies a GridView with one cell per sign, pairing the image and the name found at the same
 * index of two parallel arrays, which it keeps as given. A cell is inflated only when the grid
 * passes no recycled view. Every call then refills the cell's image and name for its position.
 */
package ltda.tecsnosoft.ustraffic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One grid cell per sign: the image at position n of images with the name at position n of names.
 */
public class GridAdapter extends BaseAdapter {
    private final Context context;
    private final String[] names;
    private final int[] images;

    public GridAdapter(Context context, String[] names, int[] images) {
        this.context = context;
        this.names = names;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The count comes from images alone, so names must be at least as long, or getView and
        // getItem throw for the last positions.
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when the grid passes one. Inflating with attachToRoot false
        // leaves it to the parent to add and lay out the cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.image)).setImageResource(images[position]);
        ((TextView) convertView.findViewById(R.id.name)).setText(names[position]);
        return convertView;
    }
}
