/*
 * Gives a list row built from list_item_bucket typed access to its root ConstraintLayout and nine
 * child views: one RelativeLayout, five ImageViews and three TextViews. inflate creates the row,
 * optionally adds it to a parent, and always passes it through bind. bind resolves every child in
 * declared order and throws a NullPointerException naming the first ID that has no matching view,
 * so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import gr.dorvovik.whatsup.R;

/**
 * All public fields are final, and because bind checks each one, none of them is null on any
 * instance.
 */
public final class ListItemBucketBinding {
    /**
     * This is the object getRoot returns. The layout's top element must be a ConstraintLayout for
     * the cast in bind to succeed.
     */
    private final ConstraintLayout rootView;
    public final RelativeLayout bucketIcon;
    public final ImageView bucketIconCreditRemain;
    public final ImageView bucketIconMonthlyCredit;
    public final ImageView bucketIconPiggy;
    public final ImageView bucketIconRefundCredit;
    public final TextView categoryTitle;
    public final TextView expirationDate;
    public final TextView totalAmount;
    public final ImageView vaultRechargeButton;

    private ListItemBucketBinding(
            ConstraintLayout rootView,
            RelativeLayout bucketIcon,
            ImageView bucketIconCreditRemain,
            ImageView bucketIconMonthlyCredit,
            ImageView bucketIconPiggy,
            ImageView bucketIconRefundCredit,
            TextView categoryTitle,
            TextView expirationDate,
            TextView totalAmount,
            ImageView vaultRechargeButton
    ) {
        this.rootView = rootView;
        this.bucketIcon = bucketIcon;
        this.bucketIconCreditRemain = bucketIconCreditRemain;
        this.bucketIconMonthlyCredit = bucketIconMonthlyCredit;
        this.bucketIconPiggy = bucketIconPiggy;
        this.bucketIconRefundCredit = bucketIconRefundCredit;
        this.categoryTitle = categoryTitle;
        this.expirationDate = expirationDate;
        this.totalAmount = totalAmount;
        this.vaultRechargeButton = vaultRechargeButton;
    }

    /**
     * Resolves the nine children in field order, with one nested null check per lookup, and the
     * first null stops the chain. For example, if expiration_date and vault_recharge_button are
     * both absent, the seventh check fails first, id_ becomes id_expiration_date, and the last two
     * lookups never run.
     */
    public static ListItemBucketBinding bind(View rootView) {
        // Read only by the throw below. Each else branch assigns it, which Java's
        // definite-assignment check requires for that read to compile.
        int id_;
        int id_bucket_icon = R.id.bucket_icon;
        RelativeLayout bucketIcon = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_bucket_icon);
        if (bucketIcon != null) {
            int id_bucket_icon_credit_remain = R.id.bucket_icon_credit_remain;
            ImageView bucketIconCreditRemain = (ImageView) ViewBindings.findChildViewById(rootView,
                    id_bucket_icon_credit_remain);
            if (bucketIconCreditRemain != null) {
                int id_bucket_icon_monthly_credit = R.id.bucket_icon_monthly_credit;
                ImageView bucketIconMonthlyCredit = (ImageView) ViewBindings.findChildViewById(rootView, id_bucket_icon_monthly_credit);
                if (bucketIconMonthlyCredit != null) {
                    int id_bucket_icon_piggy = R.id.bucket_icon_piggy;
                    ImageView bucketIconPiggy = (ImageView) ViewBindings.findChildViewById(rootView, id_bucket_icon_piggy);
                    if (bucketIconPiggy != null) {
                        int id_bucket_icon_refund_credit = R.id.bucket_icon_refund_credit;
                        ImageView bucketIconRefundCredit = (ImageView) ViewBindings.findChildViewById(rootView,
                                id_bucket_icon_refund_credit);
                        if (bucketIconRefundCredit != null) {
                            int id_category_title = R.id.category_title;
                            TextView categoryTitle = (TextView) ViewBindings.findChildViewById(rootView, id_category_title);
                            if (categoryTitle != null) {
                                int id_expiration_date = R.id.expiration_date;
                                TextView expirationDate = (TextView) ViewBindings.findChildViewById(rootView, id_expiration_date);
                                if (expirationDate != null) {
                                    int id_total_amount = R.id.total_amount;
                                    TextView totalAmount = (TextView) ViewBindings.findChildViewById(rootView, id_total_amount);
                                    if (totalAmount != null) {
                                        int id_vault_recharge_button = R.id.vault_recharge_button;
                                        ImageView vaultRechargeButton = (ImageView) ViewBindings.findChildViewById(rootView, id_vault_recharge_button);
                                        if (vaultRechargeButton != null) {
                                            // Reached only after all nine lookups succeed. Only
                                            // here is the root cast to ConstraintLayout, so a
                                            // wrongly typed root fails at the end, not the start.
                                            return new ListItemBucketBinding((ConstraintLayout) rootView,
                                                    bucketIcon,
                                                    bucketIconCreditRemain,
                                                    bucketIconMonthlyCredit,
                                                    bucketIconPiggy,
                                                    bucketIconRefundCredit,
                                                    categoryTitle,
                                                    expirationDate,
                                                    totalAmount,
                                                    vaultRechargeButton
                                            );
                                        }
                                        else {
                                            // From here outward, each else just records the
                                            // failing ID and falls through to the shared throw.
                                            id_ = id_vault_recharge_button;
                                        }
                                    }
                                    else {
                                        id_ = id_total_amount;
                                    }
                                }
                                else {
                                    id_ = id_expiration_date;
                                }
                            }
                            else {
                                id_ = id_category_title;
                            }
                        }
                        else {
                            id_ = id_bucket_icon_refund_credit;
                        }
                    }
                    else {
                        id_ = id_bucket_icon_piggy;
                    }
                }
                else {
                    id_ = id_bucket_icon_monthly_credit;
                }
            }
            else {
                id_ = id_bucket_icon_credit_remain;
            }
        }
        else {
            id_ = id_bucket_icon;
        }

        // Converts the recorded ID to its package:type/entry name, so the message identifies the
        // view as written in the layout XML.
        String missingId = rootView.getResources().getResourceName(id_);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ListItemBucketBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is passed so the inflater can build layout parameters, but attachToRoot is
        // false. The call therefore returns the row's own root rather than the parent, and bind
        // needs that root to cast to ConstraintLayout.
        View root = inflater.inflate(R.layout.list_item_bucket, parent, false);
        // The row is added before bind runs, so if a child check fails, the row is already in the
        // parent when the exception is thrown. parent must be non-null whenever the flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same ConstraintLayout the binding was built from. This is the object a caller
     * adds to a parent itself when inflate ran with attachToParent false.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
