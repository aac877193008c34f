/*
 * Wraps a view tree that has already been inflated and looks up eight required children by id
 * beneath it. It keeps a typed reference to each child and to the root. The constructor is
 * private, so bind is the only way to get an instance. bind either returns an instance with every
 * public field filled or throws, so no public field of a returned object is null. The child under
 * idea_banner_tile is not kept as a raw view; it is wrapped in its own BannerTitleItemBinding.
 * getRoot returns the same object that was passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

public final class BalanceExtendBinding {
    public final RecyclerView balanceExtend;

    public final TextView balanceExtendTitle;

    public final ProgressBar headerProgressbar;

    public final BannerTitleItemBinding ideaBannerTile;

    public final FrameLayout loadingPrepaid;

    public final ProgressBar progressBarPrepaid;

    public final RecyclerView renewPackagesList;

    public final TextView renewTitle;

    /**
     * Same object as the View given to bind, held as FrameLayout; bind casts it only in its final
     * step, so a root of another class raises ClassCastException only after all eight child
     * lookups have succeeded.
     */
    private final FrameLayout rootView;

    private BalanceExtendBinding(FrameLayout rootView, RecyclerView balanceExtend,
            TextView balanceExtendTitle, ProgressBar headerProgressbar,
            BannerTitleItemBinding ideaBannerTile, FrameLayout loadingPrepaid,
            ProgressBar progressBarPrepaid, RecyclerView renewPackagesList, TextView renewTitle) {
        this.rootView = rootView;
        this.balanceExtend = balanceExtend;
        this.balanceExtendTitle = balanceExtendTitle;
        this.headerProgressbar = headerProgressbar;
        this.ideaBannerTile = ideaBannerTile;
        this.loadingPrepaid = loadingPrepaid;
        this.progressBarPrepaid = progressBarPrepaid;
        this.renewPackagesList = renewPackagesList;
        this.renewTitle = renewTitle;
    }

    public static BalanceExtendBinding bind(View rootView) {
        // i always holds the id of the lookup in progress, so the first failed check leaves its id
        // here for the error message; for example, if balance_extend and balance_extend_title are
        // found but header_progressbar is not, control reaches the throw with i equal to
        // R.id.header_progressbar.
        int i = R.id.balance_extend;
        // findChildViewById searches below rootView and returns null when no child has the id;
        // each null result skips every later lookup and falls through to the throw.
        RecyclerView balanceExtend = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.balance_extend);
        if (balanceExtend != null) {
            i = R.id.balance_extend_title;
            TextView balanceExtendTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.balance_extend_title);
            if (balanceExtendTitle != null) {
                i = R.id.header_progressbar;
                ProgressBar headerProgressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.header_progressbar);
                if (headerProgressbar != null) {
                    i = R.id.idea_banner_tile;
                    // Looked up as a plain View and then handed to BannerTitleItemBinding.bind; if
                    // that nested bind throws, the exception leaves this method before the
                    // remaining four lookups run.
                    View ideaBannerTile = ViewBindings.findChildViewById(rootView, R.id.idea_banner_tile);
                    if (ideaBannerTile != null) {
                        BannerTitleItemBinding binding_ideaBannerTile = BannerTitleItemBinding.bind(ideaBannerTile);
                        i = R.id.loading_prepaid;
                        FrameLayout loadingPrepaid = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.loading_prepaid);
                        if (loadingPrepaid != null) {
                            i = R.id.progress_bar_prepaid;
                            ProgressBar progressBarPrepaid = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar_prepaid);
                            if (progressBarPrepaid != null) {
                                i = R.id.renew_packages_list;
                                RecyclerView renewPackagesList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.renew_packages_list);
                                if (renewPackagesList != null) {
                                    i = R.id.renew_title;
                                    TextView renewTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.renew_title);
                                    if (renewTitle != null) {
                                        return new BalanceExtendBinding((FrameLayout) rootView, balanceExtend, balanceExtendTitle, headerProgressbar, binding_ideaBannerTile, loadingPrepaid, progressBarPrepaid, renewPackagesList, renewTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the numeric id in i
        // into its resource name for the message, and only the first missing id is ever reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }
}
