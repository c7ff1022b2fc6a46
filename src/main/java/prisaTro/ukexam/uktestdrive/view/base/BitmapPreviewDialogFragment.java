package prisaTro.ukexam.uktestdrive.view.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import prisaTro.ukexam.uktestdrive.MainActivity;

/**
 * Shows the picture handed under "bitmapToPreview": a Bitmap, or the name of a sign whose picture
 * is signs/name.png. A tap closes it.
 */
public class BitmapPreviewDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object picture = ((MainActivity) getActivity()).getCommunicationValue("bitmapToPreview");
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageBitmap(picture instanceof Bitmap ? (Bitmap) picture
                : ImageManager.getImage(getActivity(), "signs/" + picture));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return imageView;
    }
}
