/*
 * Turns each FrameModel into an ImageView of its thumbnail resource, in the order of the
 * constructor's list; this class never reads the frame id.
 */
package dotcom.forestphotoframe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import dotcom.forestphotoframe.model.FrameModel;

import java.util.ArrayList;

/**
 * Shows each frame's thumbnail, in list order.
 */
public class FrameAdapter extends ArrayAdapter<FrameModel> {
    public FrameAdapter(Context context, ArrayList<FrameModel> frameList) {
        super(context, 0, frameList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView and parent go unused, which is why thumbnail() in the test can pass null for
        // both.
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(getItem(position).getThumbId());
        return imageView;
    }
}
