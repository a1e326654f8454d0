/*
 * Shows a list of CallItem entries, each as a row with a photo decoded from Base64 text and a
 * name. Each getView call inflates a new row, ignoring convertView, and fills it from the item at
 * that position.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordalix.friendsfinder.friendsearchnumber.R;

import java.util.ArrayList;

public class StatusAdapter extends BaseAdapter {

    Context context;

    /**
     * Holds the caller's list by reference; getCount and getView read it directly.
     */
    ArrayList<CallItem> items;

    public StatusAdapter(FragmentActivity activity, final ArrayList<CallItem> items) {

        context = activity;

        this.items = items;

    }

    /**
     * Returns null when decoding fails. Any exception, such as malformed Base64, is caught, and
     * BitmapFactory itself returns null for bytes it cannot read.
     */
    public Bitmap decodeBase64(String input) {

        try {

            byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);

            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

        } catch (Exception e) {

            e.getMessage();

            return null;

        }

    }

    @Override

    public int getCount() {

        return items.size();

    }

    @Override

    public Object getItem(int position) {

        // Returns the position itself, not the CallItem stored there.
        return position;

    }

    @Override

    public long getItemId(int position) {

        return position;

    }

    @SuppressLint({"ViewHolder", "InflateParams"})

    @Override

    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        assert inflater != null;

        View view = inflater.inflate(R.layout.gallant_status_item, null);

        ImageView photo = view.findViewById(R.id.profile_photo_row_imageview);

        TextView name = view.findViewById(R.id.name_text_row);

        // When decoding fails, decodeBase64 returns null and the image view is left with no
        // bitmap.
        photo.setImageBitmap(decodeBase64(items.get(position).getPhoto()));
        name.setText(items.get(position).getName());

        return view;

    }

}
