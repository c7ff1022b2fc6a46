/*
 * Builds a square grid of four sign images, one per answer option of a question, inside a frame
 * 70% of the screen width wide. Only the constructor that takes a QuestionData adds children. The
 * two layout constructors leave the view empty, because init returns when no question is set. Each
 * image is loaded from the assets folder "signs/" and gets the default button selector as its
 * background. Each child is pinned to a corner by its gravity, since a FrameLayout does not lay
 * children out in a row. linearLayoutParams is prepared for a parent LinearLayout that centres the
 * frame horizontally.
 */
package prisaTro.ukexam.uktestdrive.view.sign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import prisaTro.ukexam.uktestdrive.MainActivity;
import prisaTro.ukexam.uktestdrive.R;
import prisaTro.ukexam.uktestdrive.Tools;
import prisaTro.ukexam.uktestdrive.model.QuestionData;
import prisaTro.ukexam.uktestdrive.view.base.ImageManager;

import java.util.List;

public class FourSignsView extends FrameLayout {
    /**
     * Public so a containing LinearLayout can add this view with it; it stays null when the view
     * was built without a question.
     */
    public LinearLayout.LayoutParams linearLayoutParams;
    private ImageView leftTopImageView;
    private ImageView rightTopImageView;
    private ImageView rightBottomImageView;
    private ImageView leftBottomImageView;
    private QuestionData questionData;

    public FourSignsView(Context context, QuestionData questionData) {
        super(context);
        this.questionData = questionData;
        init();
    }

    public FourSignsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FourSignsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated from a layout, the view has no question, so no signs to show.
        if (questionData == null) {
            return;
        }
        int marginSize = Tools.fromDPToPX(13);
        int frameSize = (int) (MainActivity.SCREEN_WIDTH * 0.7);
        // Two cells and three margins fill the frame width. With a 1080 px screen, frameSize is
        // 756, and if marginSize came to 39 px each cell is (756 - 117) / 2 = 319 px, with the
        // division truncating.
        int size = (frameSize - marginSize * 3) / 2;
        // The list must hold at least four entries, as indices 0 to 3 are read below. A missing
        // image asset leaves that cell without a bitmap, because getImage then returns null.
        List<String> answerOptions = questionData.getAnswerOptions();

        leftTopImageView = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(size, size);
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        lp.setMargins(marginSize, marginSize, marginSize / 2, 0);
        leftTopImageView.setImageBitmap(ImageManager.getImage(getContext(), "signs/" + answerOptions.get(0)));
        leftTopImageView.setBackgroundResource(R.drawable.default_button_selector);
        addView(leftTopImageView, lp);

        rightTopImageView = new ImageView(getContext());
        LayoutParams lp1 = new LayoutParams(size, size);
        lp1.gravity = Gravity.RIGHT | Gravity.TOP;
        lp1.setMargins(Tools.fromDPToPX(6), marginSize, marginSize, 0);
        rightTopImageView.setImageBitmap(ImageManager.getImage(getContext(), "signs/" + answerOptions.get(1)));
        rightTopImageView.setBackgroundResource(R.drawable.default_button_selector);
        addView(rightTopImageView, lp1);

        leftBottomImageView = new ImageView(getContext());
        LayoutParams lp2 = new LayoutParams(size, size);
        lp2.gravity = Gravity.LEFT | Gravity.BOTTOM;
        lp2.setMargins(marginSize, marginSize, Tools.fromDPToPX(7), marginSize);
        leftBottomImageView.setImageBitmap(ImageManager.getImage(getContext(), "signs/" + answerOptions.get(2)));
        leftBottomImageView.setBackgroundResource(R.drawable.default_button_selector);
        addView(leftBottomImageView, lp2);

        rightBottomImageView = new ImageView(getContext());
        LayoutParams lp3 = new LayoutParams(size, size);
        lp3.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        lp3.setMargins(Tools.fromDPToPX(6), marginSize, marginSize, marginSize);
        rightBottomImageView.setImageBitmap(ImageManager.getImage(getContext(), "signs/" + answerOptions.get(3)));
        rightBottomImageView.setBackgroundResource(R.drawable.default_button_selector);
        addView(rightBottomImageView, lp3);

        LayoutParams lp4 = new FrameLayout.LayoutParams(frameSize, frameSize);
        // The frame's own size is set to the same frameSize square that the cell arithmetic above
        // was based on.
        setLayoutParams(lp4);

        linearLayoutParams = new LinearLayout.LayoutParams(frameSize, frameSize);
        linearLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
    }
}
