/*
 * Adapts a list of Sign objects to rows that show each sign's meaning and small image, and opens a
 * preview dialog of the sign when a row is tapped. Row views are recycled, with a ViewHolder
 * stored in each view's tag to skip repeated lookups. The context must be a MainActivity, since
 * both constructors cast it. The click handler uses it to pass on the image name and to show the
 * dialog.
 */
package prisaTro.ukexam.uktestdrive.view.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import prisaTro.ukexam.uktestdrive.MainActivity;
import prisaTro.ukexam.uktestdrive.R;
import prisaTro.ukexam.uktestdrive.model.signs.Sign;
import prisaTro.ukexam.uktestdrive.view.base.BitmapPreviewDialogFragment;
import prisaTro.ukexam.uktestdrive.view.base.ImageManager;

import java.util.List;

public class SignsListAdapter extends ArrayAdapter {
    private MainActivity controller;

    public SignsListAdapter(Context context, List<Sign> signList) {
        // Resource 0 is passed because getView inflates sign_item_listview itself and never uses a
        // default layout.
        super(context, 0, signList);
        controller = (MainActivity) context;
    }

    public SignsListAdapter(Context context){
        super(context, 0);
        controller = (MainActivity) context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        // Every item must be a Sign, because the raw adapter's items are cast here.
        final Sign sign = (Sign) getItem(position);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.sign_item_listview, null, true);
            viewHolder = new ViewHolder();
            viewHolder.meaningTextView = (TextView) view.findViewById(R.id.meaningTextView);
            viewHolder.signImageView = (ImageView) view.findViewById(R.id.signImageView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.meaningTextView.setText(sign.getMeaning());
        // The thumbnail is read from assets under little_signs/ on each bind, on the UI thread. A
        // missing asset shows no image.
        Bitmap bitmap = ImageManager.getImage(controller, "little_signs/" + sign.getImage());
        viewHolder.signImageView.setImageBitmap(bitmap);
        // A new listener is set on every bind, so a recycled row opens the sign it now shows and
        // not the one it showed before. The image name is stored on the controller under
        // "bitmapToPreview" before the dialog is shown.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.setCommunicationValue("bitmapToPreview", sign.getImage());
                DialogFragment newFragment = new BitmapPreviewDialogFragment();
                controller.showDialogFragment(newFragment);
            }
        });
        return view;
    }

    static class ViewHolder {
        TextView meaningTextView;
        ImageView signImageView;
    }
}
