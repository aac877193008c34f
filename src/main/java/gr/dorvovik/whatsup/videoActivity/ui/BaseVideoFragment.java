package gr.dorvovik.whatsup.videoActivity.ui;

import android.content.Intent;
import android.view.View;

import activation.ActivationType;
import gr.dorvovik.whatsup.fragments.BaseFragment;

/**
 * Content of the video screen's bottom sheet. The half-expanded views rest above the video at peek
 * height; the full-expanded views show once the sheet is pulled up, and the two cross-fade while
 * it slides.
 */
public abstract class BaseVideoFragment extends BaseFragment {

    /**
     * The video screen: opens what the content's buttons ask for, and sizes the sheet.
     */
    public interface Callback {
        void onRedirect(ActivationType redirectionFlow, Intent intent);

        void onPeekHeightChanged(int height);

        default void onRedirect(ActivationType redirectionFlow) {
            onRedirect(redirectionFlow, null);
        }
    }

    private Callback callback;
    private View halfExpandedView;
    private View halfExpandedContent;
    private View fullExpandedView;
    private View fullExpandedContent;

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setHalfExpandedView(View view) {
        halfExpandedView = view;
    }

    public void setHalfExpandedContent(View view) {
        halfExpandedContent = view;
    }

    public void setFullExpandedView(View view) {
        fullExpandedView = view;
    }

    public void setFullExpandedContent(View view) {
        fullExpandedContent = view;
    }

    /**
     * Once laid out, the peek height is where the half-expanded content ends inside the sheet.
     */
    public void updateHalfExpandedState() {
        final View content = halfExpandedContent != null ? halfExpandedContent : halfExpandedView;
        if (content == null) return;
        content.post(() -> {
            View root = getView();
            if (root == null || callback == null) return;
            int[] rootLocation = new int[2];
            int[] contentLocation = new int[2];
            root.getLocationInWindow(rootLocation);
            content.getLocationInWindow(contentLocation);
            callback.onPeekHeightChanged(contentLocation[1] - rootLocation[1] + content.getHeight());
        });
    }

    public void onSheetExpanded() {
        onSlideOffset(1f);
    }

    public void onSheetCollapsed() {
        onSlideOffset(0f);
    }

    /**
     * 0 is the half-expanded state and 1 the full one.
     */
    public void onSlideOffset(float slideOffset) {
        float offset = Math.max(0f, Math.min(1f, slideOffset));
        setAlpha(halfExpandedContent, 1f - offset);
        setAlpha(fullExpandedView, offset);
        setAlpha(fullExpandedContent, offset);
    }

    private static void setAlpha(View view, float alpha) {
        if (view == null) return;
        view.setAlpha(alpha);
        view.setVisibility(alpha > 0f ? View.VISIBLE : View.INVISIBLE);
    }
}
