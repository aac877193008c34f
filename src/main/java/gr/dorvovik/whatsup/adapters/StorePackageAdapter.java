/*
 * Supplies a RecyclerView with one row per store package held in a Realm list, choosing among
 * basic, big and featured row layouts and filling each row's image, price, description and tags.
 * getItemViewType picks the layout from the shared featured flag and each package's storeItemType,
 * onCreateViewHolder inflates the matching layout into one of three holder classes, and both
 * onBindViewHolder overloads hand off to bindItem. bindItem fills a row along one of two paths:
 * packages flagged as contextual are drawn from an offer looked up by package id, while all others
 * are drawn from the package model itself. Tapping a row passes its package to the
 * ActivityCallbacks listener. updatePackages swaps the list and flag and schedules a full refresh
 * on a Handler.
 */
package gr.dorvovik.whatsup.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.models.enums.StorePackageIdentifierEnum;
import gr.dorvovik.whatsup.models.realmmodels.store.StorePackageModel;
import gr.dorvovik.whatsup.services.domainmodels.ContextualOfferInteractionPointEnum;
import gr.dorvovik.whatsup.services.domainmodels.ContextualOfferModel;

import io.realm.RealmList;

import java.util.List;
import java.util.Locale;

import app.util3.ContextualOffers;
import app.util3.ImageHelper;
import app.util3.LocaleHelper;
import app.util3.PriceFormatter;
import app.util3.StringUtils;
import app.bundles.ValueValidator;
import listeners.ActivityCallbacks;

/**
 * Holds the package list, the layout flag, the context used both for inflating rows and for
 * reading drawables and colours, and the listener told about taps. All three holder classes expose
 * the same twelve view fields under the same names, which lets bindItem run the same steps
 * whichever holder it receives.
 */
public class StorePackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row holder for the store_item_basic layout. Child views are found once per inflated row and
     * kept in fields, so each later bind reads fields instead of searching the view tree again;
     * the clickable root is the view with id full_item_layout.
     */
    public static class BasicViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout layout;
        private ImageView packageImage;
        private ImageView upperTag;
        private ImageView freeIcon;
        private ImageView recurringTag;
        private TextView description;
        private TextView price;
        private TextView recurringText;
        private CardView contextualTag;
        private TextView contextualTagText;
        private CardView dynamicTag;
        private TextView dynamicTagText;

        public BasicViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.full_item_layout);
            packageImage = itemView.findViewById(R.id.package_image);
            upperTag = itemView.findViewById(R.id.upper_tag);
            freeIcon = itemView.findViewById(R.id.free_icon);
            recurringTag = itemView.findViewById(R.id.recurring_tag);
            description = itemView.findViewById(R.id.package_description);
            price = itemView.findViewById(R.id.price);
            recurringText = itemView.findViewById(R.id.recurring_text);
            contextualTag = itemView.findViewById(R.id.contextual_tag);
            contextualTagText = itemView.findViewById(R.id.contextual_tag_text);
            dynamicTag = itemView.findViewById(R.id.dynamic_tag);
            dynamicTagText = itemView.findViewById(R.id.dynamic_tag_text);
        }

    }

    /**
     * Row holder for the store_item_featured layout; it finds the same child ids as the basic
     * holder, except that its clickable root is full_featured_item_layout.
     */
    public static class FeaturedViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout layout;
        private ImageView packageImage;
        private ImageView upperTag;
        private ImageView freeIcon;
        private ImageView recurringTag;
        private TextView description;
        private TextView price;
        private TextView recurringText;
        private CardView contextualTag;
        private TextView contextualTagText;
        private CardView dynamicTag;
        private TextView dynamicTagText;

        public FeaturedViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.full_featured_item_layout);
            packageImage = itemView.findViewById(R.id.package_image);
            upperTag = itemView.findViewById(R.id.upper_tag);
            freeIcon = itemView.findViewById(R.id.free_icon);
            recurringTag = itemView.findViewById(R.id.recurring_tag);
            description = itemView.findViewById(R.id.package_description);
            price = itemView.findViewById(R.id.price);
            recurringText = itemView.findViewById(R.id.recurring_text);
            contextualTag = itemView.findViewById(R.id.contextual_tag);
            contextualTagText = itemView.findViewById(R.id.contextual_tag_text);
            dynamicTag = itemView.findViewById(R.id.dynamic_tag);
            dynamicTagText = itemView.findViewById(R.id.dynamic_tag_text);
        }

    }

    /**
     * Row holder for the store_item_big layout; same child ids as the basic holder, with
     * full_big_item_layout as the clickable root.
     */
    public static class BigViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout layout;
        private ImageView packageImage;
        private ImageView upperTag;
        private ImageView freeIcon;
        private ImageView recurringTag;
        private TextView description;
        private TextView price;
        private TextView recurringText;
        private CardView contextualTag;
        private TextView contextualTagText;
        private CardView dynamicTag;
        private TextView dynamicTagText;

        public BigViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.full_big_item_layout);
            packageImage = itemView.findViewById(R.id.package_image);
            upperTag = itemView.findViewById(R.id.upper_tag);
            freeIcon = itemView.findViewById(R.id.free_icon);
            recurringTag = itemView.findViewById(R.id.recurring_tag);
            description = itemView.findViewById(R.id.package_description);
            price = itemView.findViewById(R.id.price);
            recurringText = itemView.findViewById(R.id.recurring_text);
            contextualTag = itemView.findViewById(R.id.contextual_tag);
            contextualTagText = itemView.findViewById(R.id.contextual_tag_text);
            dynamicTag = itemView.findViewById(R.id.dynamic_tag);
            dynamicTagText = itemView.findViewById(R.id.dynamic_tag_text);
        }
    }

    /**
     * Rows are read from this list by adapter position. It may be null, in which case getItemCount
     * reports zero, and updatePackages replaces it wholesale.
     */
    private RealmList<StorePackageModel> packages;

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder. Being final
     * ints initialised with constants, they are compile-time constants, which is what allows them
     * to appear as case labels in that switch.
     */
    private final int viewTypeBasic = 0;
    private final int viewTypeFeatured = 1;
    private final int viewTypeBig = 2;

    /**
     * Used to obtain the LayoutInflater in onCreateViewHolder and to read drawables and colour
     * resources while binding.
     */
    private Context context;
    /**
     * Receives the package of a tapped row; the click handlers call it directly, so it must be set
     * before rows can be tapped.
     */
    private ActivityCallbacks listener;
    /**
     * Assigned in the constructor and in updatePackages. While false, each row's layout comes from
     * its storeItemType. Once true, every row uses the featured layout.
     */
    private boolean featured;

    public StorePackageAdapter(Context c, RealmList<StorePackageModel> list, ActivityCallbacks l, boolean isFeatured) {
        super();
        this.context = c;
        this.packages = list;
        this.listener = l;
        this.featured = isFeatured;
    }

    /**
     * Created lazily on the first updatePackages call. The no-argument Handler constructor binds
     * it to the looper of the calling thread, so that first call has to come from a thread with a
     * looper, normally the main thread, which is also where notifyDataSetChanged must run.
     */
    private Handler handler = null;
    /**
     * A single task, created once and reused by every updatePackages call, that tells the
     * RecyclerView the whole data set changed.
     */
    private Runnable refreshRunnable = null;

    /**
     * Swaps in the new list and layout flag immediately, then defers the refresh by about 10 ms on
     * the handler. Each call posts the same task again and Handler does not merge postings, so two
     * calls within that window lead to two full refreshes, both reading the latest list.
     */
    public void updatePackages(RealmList<StorePackageModel> list, boolean isFeatured) {
        this.packages = list;
        this.featured = isFeatured;

        if (handler == null) {
            handler = new Handler();
        }

        if (refreshRunnable == null) {
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            };
        }

        if (handler != null && refreshRunnable != null) {
            // notifyDataSetChanged makes the RecyclerView ask again for the item count, view types
            // and bindings of every row, so a change of the featured flag also swaps the layouts
            // of rows already on screen.
            handler.postDelayed(refreshRunnable, 10);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        if (packages != null) {
            return packages.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With featured false, the layout follows each package's storeItemType. A switch on a
        // String throws NullPointerException when the value is null, so every package shown in
        // this mode needs a non-null storeItemType.
        if (!featured) {
            // Matching is exact and case-sensitive: only "big" gives viewTypeBig, while "Big", ""
            // or any other string gives viewTypeBasic.
            switch (packages.get(position).getStoreItemType()) {
                case "big": {
                    return viewTypeBig;
                }
                default: {
                    return viewTypeBasic;
                }
            }
        } else {
            // Featured mode ignores storeItemType and gives viewTypeFeatured for every position.
            return viewTypeFeatured;
        }
    }

    /**
     * Payloads are ignored here, so a partial-change notification rebinds the whole row just as a
     * full bind does.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        bindItem(holder, position);
    }

    /**
     * Inflates the layout for the requested view type with attachToRoot false, leaving the
     * RecyclerView to add the row to the parent itself. Any code other than featured or big falls
     * through to the basic layout and holder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);

        View v;

        switch (viewType) {
            case viewTypeFeatured: {
                v = inflater.inflate(R.layout.store_item_featured, parent, false);
                return new FeaturedViewHolder(v);
            }
            case viewTypeBig: {
                v = inflater.inflate(R.layout.store_item_big, parent, false);
                return new BigViewHolder(v);
            }
            case viewTypeBasic:
            default: {
                v = inflater.inflate(R.layout.store_item_basic, parent, false);
                return new BasicViewHolder(v);
            }

        }
    }

    /**
     * Fills one row for the package at position. Holders are recycled between packages, so each
     * path sets the visibility and content of the views it handles instead of relying on layout
     * defaults. The three holder branches below run the same steps and differ only in the holder
     * type they cast to.
     */
    private void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Read once and captured by the click handler at the end of each branch, so a tap reports
        // the package that was bound here.
        final StorePackageModel item = packages.get(position);

        if (holder instanceof BasicViewHolder) {
            final BasicViewHolder basicViewHolder = (BasicViewHolder) holder;

            // A package takes the contextual path only when it is non-null, flagged as contextual
            // and carries a package id; every other package is drawn from its own model fields in
            // the else branch.
            if (item != null && item.getContextualPackage() && item.getPackageId() != null) {

                String packageId = item.getPackageId();

                ContextualOfferInteractionPointEnum rightInteractionPoint =
                        ContextualOfferInteractionPointEnum.WHATS_UP_SHOP_IP;

                // The enum constant's name is the key string passed both to the offer lookup and
                // to the image URL builder, so both use the same interaction point.
                String interactionPoint = rightInteractionPoint.name();

                // Looks up the offer by package id and interaction point; a null result leads to
                // the cleared row in the else branch further down.
                final ContextualOfferModel offer = ContextualOffers.findOfferByCode(
                        packageId,
                        interactionPoint);

                if (offer != null) {

                    // The offer's link is first adapted to this interaction point, then turned by
                    // getImageUrl into the final URL that Glide loads into the package image.
                    if (offer.getWhatsUpImageLink() != null) {
                        String WHATS_UP_SHOP_IP = ContextualOffers.buildImageUrlForPoint(
                                offer.getWhatsUpImageLink(),
                                interactionPoint);
                        String finalIPUrl = ContextualOffers.getImageUrl(WHATS_UP_SHOP_IP);
                        ImageHelper.loadGlideUrl(basicViewHolder.packageImage, finalIPUrl);
                    }

                    // Offer rows show neither the recurring label nor the upper tag, whatever the
                    // previous occupant of this holder displayed.
                    basicViewHolder.recurringText.setVisibility(View.GONE);

                    basicViewHolder.upperTag.setVisibility(View.GONE);

                    // Three price cases: a value that fails isValidValue hides both price and free
                    // icon, the exact string "0" shows only the free icon, and any other value is
                    // parsed and shown as text. The free test compares strings, so "0.00" takes
                    // the third branch and is drawn as "0,00€".
                    if (!ValueValidator.isValidValue(offer.getPrice())) {
                        //No price is Available
                        basicViewHolder.price.setVisibility(View.GONE);
                        basicViewHolder.freeIcon.setVisibility(View.GONE);
                    } else if (StringUtils.equalsSafe("0", offer.getPrice())) {
                        //Free
                        basicViewHolder.freeIcon.setImageDrawable(
                                ResourcesCompat.getDrawable(
                                        context.getResources(),
                                        LocaleHelper.INSTANCE.getAltIconResId(),
                                        null));
                        basicViewHolder.freeIcon.setVisibility(View.VISIBLE);
                        basicViewHolder.price.setVisibility(View.GONE);
                    } else {
                        //Price is Available
                        basicViewHolder.freeIcon.setVisibility(View.GONE);
                        basicViewHolder.price.setVisibility(View.VISIBLE);
                        // Converted from the offer's price string through parseDoubleSafe before
                        // formatting.
                        double POST_PAID_BASE = StringUtils.parseDoubleSafe(offer.getPrice());
                        // Locale.ITALIAN makes %.2f use a comma as decimal separator and round to
                        // two places, then the euro sign is appended: 4.5 becomes "4,50€" and
                        // 9.999 becomes "10,00€".
                        basicViewHolder.price.setText(String.format(Locale.ITALIAN, "%.2f", POST_PAID_BASE) + "\u20ac");
                    }

                    //Description is Available
                    if (ValueValidator.isValidValue(offer.getWuShopDescription())) {
                        String text = offer.getWuShopDescription();
                        // The regex \n matches real newline characters. They become <br> because
                        // HTML parsing would otherwise fold them into spaces, so line breaks
                        // written in the description survive.
                        String ready = text.replaceAll("\\n", "<br>");
                        basicViewHolder.description.setText(StringUtils.fromHtmlWithLinks(ready));
                        // LinkMovementMethod lets the link spans produced from the HTML respond to
                        // taps inside the text view.
                        basicViewHolder.description.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        basicViewHolder.description.setText("");
                    }

                    // The contextual tag card and its text are shown together only when the offer
                    // has a valid tag string, and hidden together otherwise.
                    if (ValueValidator.isValidValue(offer.getWuTag())) {
                        basicViewHolder.contextualTag.setVisibility(View.VISIBLE);
                        basicViewHolder.contextualTagText.setVisibility(View.VISIBLE);
                        basicViewHolder.contextualTagText.setText(offer.getWuTag());
                    } else {
                        basicViewHolder.contextualTag.setVisibility(View.GONE);
                        basicViewHolder.contextualTagText.setVisibility(View.GONE);
                    }

                } else {
                    // No offer was found for this package, so the row becomes an empty card: image
                    // removed, price, icons, labels and both tags hidden, and the description
                    // blanked.
                    basicViewHolder.packageImage.setImageDrawable(null);
                    basicViewHolder.price.setVisibility(View.GONE);
                    basicViewHolder.freeIcon.setVisibility(View.GONE);
                    basicViewHolder.recurringText.setVisibility(View.GONE);
                    basicViewHolder.upperTag.setVisibility(View.GONE);
                    basicViewHolder.description.setText("");
                    basicViewHolder.contextualTag.setVisibility(View.GONE);
                    basicViewHolder.contextualTagText.setVisibility(View.GONE);
                    basicViewHolder.dynamicTag.setVisibility(View.GONE);
                }

            } else {
                // Package-model path. The contextual tag belongs only to offer rows, so it is
                // hidden first in case this holder last showed one.
                basicViewHolder.contextualTag.setVisibility(View.GONE);
                basicViewHolder.contextualTagText.setVisibility(View.GONE);

                // In this path the image comes from the package model through ImageHelper rather
                // than from an offer link.
                ImageHelper.loadStoreImage(basicViewHolder.packageImage, item);

                // A price of exactly zero hides the price text and the recurring label. The free
                // icon appears only if the package is also marked free, so a zero-priced package
                // that is not free shows neither a price nor an icon.
                if (item.getPrice() == 0d) {
                    basicViewHolder.price.setVisibility(View.GONE);
                    basicViewHolder.recurringText.setVisibility(View.GONE);

                    if (item.isFree()) {
                        // The drawable id is asked of LocaleHelper at every bind, so the icon
                        // follows the locale in force when the row is bound.
                        basicViewHolder.freeIcon.setImageDrawable(
                                ResourcesCompat.getDrawable(
                                        context.getResources(),
                                        LocaleHelper.INSTANCE.getAltIconResId(),
                                        null));
                        basicViewHolder.freeIcon.setVisibility(View.VISIBLE);
                    } else {
                        basicViewHolder.freeIcon.setVisibility(View.GONE);
                    }
                } else {
                    basicViewHolder.price.setVisibility(View.VISIBLE);
                    basicViewHolder.freeIcon.setVisibility(View.GONE);
                    // Same Italian formatting as offer prices, so a package price of 9.99 shows as
                    // "9,99€".
                    basicViewHolder.price.setText(String.format(Locale.ITALIAN, "%.2f", item.getPrice()) + "\u20ac");

                    // The recurring label shows when PriceFormatter reports the package as
                    // recurring, or failing that when the activation method has a short package
                    // method, or when its custom method's identifier equals the DIY_REVAMPED id;
                    // in every other case it is hidden.
                    if(PriceFormatter.isRecurring(item)) {
                        basicViewHolder.recurringText.setVisibility(View.VISIBLE);
                    } else {
                        if(item.getActivationMethod() != null && item.getActivationMethod().getShortPackageMethod() != null) {
                            basicViewHolder.recurringText.setVisibility(View.VISIBLE);
                        } else if(item.getActivationMethod() != null && item.getActivationMethod().getCustom() != null &&
                                item.getActivationMethod().getCustom().getIdentifier().equals(StorePackageIdentifierEnum.DIY_REVAMPED.getId())) {
                            basicViewHolder.recurringText.setVisibility(View.VISIBLE);
                        } else {
                            basicViewHolder.recurringText.setVisibility(View.GONE);
                        }
                    }
                    
                }

                // Description priority: the HTML description if non-empty, then the plain short
                // description, else blank. Only the HTML branch turns newlines into <br> and sets
                // LinkMovementMethod.
                if (StringUtils.isNotEmpty(item.getHtmlDescription())) {
                    String text = item.getHtmlDescription();
                    String ready = text.replaceAll("\\n", "<br>");

                    basicViewHolder.description.setText(StringUtils.fromHtmlWithLinks(ready));
                    basicViewHolder.description.setMovementMethod(LinkMovementMethod.getInstance());
                } else if (StringUtils.isNotEmpty(item.getShortDescription())) {
                    basicViewHolder.description.setText(item.getShortDescription());
                } else {
                    basicViewHolder.description.setText("");
                }

                // The dynamic tag is shown only when the package has non-empty tag text; its text
                // colour and card colour come from the package's own colour strings.
                if (StringUtils.isNotEmpty(item.getTagText())) {
                    basicViewHolder.dynamicTagText.setText(item.getTagText());
                    if (StringUtils.isNotEmpty(item.getTagTextColor())) {
                        try {
                            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and
                            // throws IllegalArgumentException on strings it cannot read, for
                            // example "#12"; the catch then falls back to the secondary_dark
                            // resource colour, the same colour used when no colour string is
                            // given.
                            basicViewHolder.dynamicTagText.setTextColor(Color.parseColor(item.getTagTextColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            basicViewHolder.dynamicTagText.setTextColor(context.getResources().getColor(R.color.secondary_dark));
                        }
                    } else {
                        basicViewHolder.dynamicTagText.setTextColor(context.getResources().getColor(R.color.secondary_dark));
                    }

                    if (StringUtils.isNotEmpty(item.getTagBackgroundColor())) {
                        try {
                            // The background colour follows the same rule, falling back to the
                            // dorvovikYellow resource when the string is empty or cannot be
                            // parsed.
                            basicViewHolder.dynamicTag.setCardBackgroundColor(Color.parseColor(item.getTagBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            basicViewHolder.dynamicTag.setCardBackgroundColor(context.getResources().getColor(R.color.dorvovikYellow));
                        }
                    } else {
                        basicViewHolder.dynamicTag.setCardBackgroundColor(context.getResources().getColor(R.color.dorvovikYellow));
                    }

                    // The tag becomes visible only after its text and both colours have been set.
                    basicViewHolder.dynamicTag.setVisibility(View.VISIBLE);
                } else {
                    basicViewHolder.dynamicTag.setVisibility(View.GONE);
                }
            }

            // A new listener is set on each bind, replacing the one from the holder's previous
            // package, so the tap reports the package bound at this position.
            basicViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPackageSelected(item);
                }
            });
        } else if (holder instanceof FeaturedViewHolder) {
            // Featured rows are filled with the same steps as basic rows; only the holder type and
            // its root layout id differ.
            FeaturedViewHolder fHolder = (FeaturedViewHolder) holder;
            if (item != null && item.getContextualPackage() && item.getPackageId() != null) {

                String packageId = item.getPackageId();

                ContextualOfferInteractionPointEnum rightInteractionPoint =
                        ContextualOfferInteractionPointEnum.WHATS_UP_SHOP_IP;

                String interactionPoint = rightInteractionPoint.name();

                final ContextualOfferModel offer = ContextualOffers.findOfferByCode(
                        packageId,
                        interactionPoint);

                // With an offer found, the featured row is built from the offer alone, not from
                // the package's own price, description or tag fields.
                if (offer != null) {

                    if (offer.getWhatsUpImageLink() != null) {
                        String WHATS_UP_SHOP_IP = ContextualOffers.buildImageUrlForPoint(
                                offer.getWhatsUpImageLink(),
                                interactionPoint);
                        String finalIPUrl = ContextualOffers.getImageUrl(WHATS_UP_SHOP_IP);
                        ImageHelper.loadGlideUrl(fHolder.packageImage, finalIPUrl);
                    }

                    fHolder.recurringText.setVisibility(View.GONE);
                    fHolder.upperTag.setVisibility(View.GONE);

                    if (!ValueValidator.isValidValue(offer.getPrice())) {
                        //No price is Available
                        fHolder.price.setVisibility(View.GONE);
                        fHolder.freeIcon.setVisibility(View.GONE);
                    } else if (StringUtils.equalsSafe("0", offer.getPrice())) {
                        //Free
                        fHolder.freeIcon.setImageDrawable(
                                ResourcesCompat.getDrawable(
                                        context.getResources(),
                                        LocaleHelper.INSTANCE.getAltIconResId(),
                                        null));
                        fHolder.freeIcon.setVisibility(View.VISIBLE);
                        fHolder.price.setVisibility(View.GONE);
                    } else {
                        //Price is Available
                        fHolder.freeIcon.setVisibility(View.GONE);
                        fHolder.price.setVisibility(View.VISIBLE);
                        // For example an offer price of "15" parses to 15.0 and is shown as
                        // "15,00€".
                        double POST_PAID_BASE = StringUtils.parseDoubleSafe(offer.getPrice());
                        fHolder.price.setText(String.format(Locale.ITALIAN, "%.2f", POST_PAID_BASE) + "\u20ac");
                    }

                    //Description is Available
                    if (ValueValidator.isValidValue(offer.getWuShopDescription())) {
                        String text = offer.getWuShopDescription();
                        String ready = text.replaceAll("\\n", "<br>");
                        fHolder.description.setText(StringUtils.fromHtmlWithLinks(ready));
                        fHolder.description.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        fHolder.description.setText("");
                    }

                    if (ValueValidator.isValidValue(offer.getWuTag())) {
                        fHolder.contextualTag.setVisibility(View.VISIBLE);
                        fHolder.contextualTagText.setVisibility(View.VISIBLE);
                        fHolder.contextualTagText.setText(offer.getWuTag());
                    } else {
                        fHolder.contextualTag.setVisibility(View.GONE);
                        fHolder.contextualTagText.setVisibility(View.GONE);
                    }
                } else {
                    // The lookup returned nothing, so every offer-driven view is hidden or
                    // emptied, the dynamic tag included.
                    fHolder.packageImage.setImageDrawable(null);
                    fHolder.price.setVisibility(View.GONE);
                    fHolder.freeIcon.setVisibility(View.GONE);
                    fHolder.recurringText.setVisibility(View.GONE);
                    fHolder.upperTag.setVisibility(View.GONE);
                    fHolder.description.setText("");
                    fHolder.contextualTag.setVisibility(View.GONE);
                    fHolder.contextualTagText.setVisibility(View.GONE);
                    fHolder.dynamicTag.setVisibility(View.GONE);
                }

            } else {
                fHolder.contextualTag.setVisibility(View.GONE);
                fHolder.contextualTagText.setVisibility(View.GONE);

                // As in the basic branch, this path takes image, price, description and tag from
                // the package model.
                ImageHelper.loadStoreImage(fHolder.packageImage, item);

                if (item.getPrice() == 0d) {
                    fHolder.price.setVisibility(View.GONE);
                    fHolder.recurringText.setVisibility(View.GONE);

                    if (item.isFree()) {
                        fHolder.freeIcon.setImageDrawable(
                                ResourcesCompat.getDrawable(
                                        context.getResources(),
                                        LocaleHelper.INSTANCE.getAltIconResId(),
                                        null));
                        fHolder.freeIcon.setVisibility(View.VISIBLE);
                    } else {
                        fHolder.freeIcon.setVisibility(View.GONE);
                    }
                } else {
                    fHolder.price.setVisibility(View.VISIBLE);
                    fHolder.freeIcon.setVisibility(View.GONE);
                    fHolder.price.setText(String.format(Locale.ITALIAN, "%.2f", item.getPrice()) + "\u20ac");

                    // For example a package priced 5.0 that PriceFormatter does not report as
                    // recurring still shows the label when its activation method has a short
                    // package method.
                    if(PriceFormatter.isRecurring(item)) {
                        fHolder.recurringText.setVisibility(View.VISIBLE);
                    } else {
                        if(item.getActivationMethod() != null && item.getActivationMethod().getShortPackageMethod() != null) {
                            fHolder.recurringText.setVisibility(View.VISIBLE);
                        } else if(item.getActivationMethod() != null && item.getActivationMethod().getCustom() != null &&
                                item.getActivationMethod().getCustom().getIdentifier().equals(StorePackageIdentifierEnum.DIY_REVAMPED.getId())) {
                            fHolder.recurringText.setVisibility(View.VISIBLE);
                        } else {
                            fHolder.recurringText.setVisibility(View.GONE);
                        }
                    }
                    
                }

                if (StringUtils.isNotEmpty(item.getHtmlDescription())) {
                    String text = item.getHtmlDescription();
                    String ready = text.replaceAll("\\n", "<br>");
                    fHolder.description.setText(StringUtils.fromHtmlWithLinks(ready));
                    fHolder.description.setMovementMethod(LinkMovementMethod.getInstance());
                } else if (StringUtils.isNotEmpty(item.getShortDescription())) {
                    fHolder.description.setText(item.getShortDescription());
                } else {
                    fHolder.description.setText("");
                }

                // Empty tag text hides the whole dynamic tag; the colours set by an earlier bind
                // stay on the hidden views until the next non-empty tag sets them again.
                if (StringUtils.isNotEmpty(item.getTagText())) {
                    fHolder.dynamicTagText.setText(item.getTagText());
                    if (StringUtils.isNotEmpty(item.getTagTextColor())) {
                        try {
                            fHolder.dynamicTagText.setTextColor(Color.parseColor(item.getTagTextColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            fHolder.dynamicTagText.setTextColor(context.getResources().getColor(R.color.secondary_dark));
                        }
                    } else {
                        fHolder.dynamicTagText.setTextColor(context.getResources().getColor(R.color.secondary_dark));
                    }

                    if (StringUtils.isNotEmpty(item.getTagBackgroundColor())) {
                        try {
                            fHolder.dynamicTag.setCardBackgroundColor(Color.parseColor(item.getTagBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            fHolder.dynamicTag.setCardBackgroundColor(context.getResources().getColor(R.color.dorvovikYellow));
                        }
                    } else {
                        fHolder.dynamicTag.setCardBackgroundColor(context.getResources().getColor(R.color.dorvovikYellow));
                    }

                    fHolder.dynamicTag.setVisibility(View.VISIBLE);
                } else {
                    fHolder.dynamicTag.setVisibility(View.GONE);
                }
            }

            // Replaced on every bind, so the captured item is the package at this position at bind
            // time.
            fHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPackageSelected(item);
                }
            });
        } else if (holder instanceof BigViewHolder) {
            // Big rows are produced only when featured is false and storeItemType is "big"; they
            // are filled with the same steps as basic rows.
            BigViewHolder bHolder = (BigViewHolder) holder;

            if (item != null && item.getContextualPackage() && item.getPackageId() != null) {

                String packageId = item.getPackageId();

                ContextualOfferInteractionPointEnum rightInteractionPoint =
                        ContextualOfferInteractionPointEnum.WHATS_UP_SHOP_IP;

                String interactionPoint = rightInteractionPoint.name();

                final ContextualOfferModel offer = ContextualOffers.findOfferByCode(
                        packageId,
                        interactionPoint);

                // A found offer drives image, price, description and contextual tag for the big
                // row.
                if (offer != null) {

                    if (offer.getWhatsUpImageLink() != null) {
                        String WHATS_UP_SHOP_IP = ContextualOffers.buildImageUrlForPoint(
                                offer.getWhatsUpImageLink(),
                                interactionPoint);
                        String finalIPUrl = ContextualOffers.getImageUrl(WHATS_UP_SHOP_IP);
                        ImageHelper.loadGlideUrl(bHolder.packageImage, finalIPUrl);
                    }

                    bHolder.recurringText.setVisibility(View.GONE);

                    bHolder.upperTag.setVisibility(View.GONE);


                    // Same three price cases as the other branches: invalid hides everything, "0"
                    // shows the free icon, anything else is formatted.
                    if (!ValueValidator.isValidValue(offer.getPrice())) {
                        //No price is Available
                        bHolder.price.setVisibility(View.GONE);
                        bHolder.freeIcon.setVisibility(View.GONE);
                    } else if (StringUtils.equalsSafe("0", offer.getPrice())) {
                        //Free
                        bHolder.freeIcon.setImageDrawable(
                                ResourcesCompat.getDrawable(
                                        context.getResources(),
                                        LocaleHelper.INSTANCE.getAltIconResId(),
                                        null));
                        bHolder.freeIcon.setVisibility(View.VISIBLE);
                        bHolder.price.setVisibility(View.GONE);
                    } else {
                        //Price is Available
                        bHolder.freeIcon.setVisibility(View.GONE);
                        bHolder.price.setVisibility(View.VISIBLE);
                        // Parsed the same way as for the other layouts before the Italian
                        // formatting on the next line.
                        double POST_PAID_BASE = StringUtils.parseDoubleSafe(offer.getPrice());
                        bHolder.price.setText(String.format(Locale.ITALIAN, "%.2f", POST_PAID_BASE) + "\u20ac");
                    }


                    //Description is Available
                    if (ValueValidator.isValidValue(offer.getWuShopDescription())) {
                        String text = offer.getWuShopDescription();
                        String ready = text.replaceAll("\\n", "<br>");
                        bHolder.description.setText(StringUtils.fromHtmlWithLinks(ready));
                        bHolder.description.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        bHolder.description.setText("");
                    }


                    if (ValueValidator.isValidValue(offer.getWuTag())) {
                        bHolder.contextualTag.setVisibility(View.VISIBLE);
                        bHolder.contextualTagText.setVisibility(View.VISIBLE);
                        bHolder.contextualTagText.setText(offer.getWuTag());
                    } else {
                        bHolder.contextualTag.setVisibility(View.GONE);
                        bHolder.contextualTagText.setVisibility(View.GONE);
                    }
                } else {
                    // Clears the big row in the same way as a basic row when no offer matches the
                    // package id.
                    bHolder.packageImage.setImageDrawable(null);
                    bHolder.price.setVisibility(View.GONE);
                    bHolder.freeIcon.setVisibility(View.GONE);
                    bHolder.recurringText.setVisibility(View.GONE);
                    bHolder.upperTag.setVisibility(View.GONE);
                    bHolder.description.setText("");
                    bHolder.contextualTag.setVisibility(View.GONE);
                    bHolder.contextualTagText.setVisibility(View.GONE);
                    bHolder.dynamicTag.setVisibility(View.GONE);
                }

            } else {
                bHolder.contextualTag.setVisibility(View.GONE);
                bHolder.contextualTagText.setVisibility(View.GONE);

                // Package-model image for a big row; the contextual tag was hidden just above.
                ImageHelper.loadStoreImage(bHolder.packageImage, item);

                if (item.getPrice() == 0d) {
                    bHolder.price.setVisibility(View.GONE);
                    bHolder.recurringText.setVisibility(View.GONE);

                    if (item.isFree()) {
                        bHolder.freeIcon.setImageDrawable(
                                ResourcesCompat.getDrawable(
                                        context.getResources(),
                                        LocaleHelper.INSTANCE.getAltIconResId(),
                                        null));
                        bHolder.freeIcon.setVisibility(View.VISIBLE);
                    } else {
                        bHolder.freeIcon.setVisibility(View.GONE);
                    }
                } else {
                    bHolder.price.setVisibility(View.VISIBLE);
                    bHolder.freeIcon.setVisibility(View.GONE);
                    // A package price of 12.5 is shown here as "12,50€".
                    bHolder.price.setText(String.format(Locale.ITALIAN, "%.2f", item.getPrice()) + "\u20ac");

                    if(PriceFormatter.isRecurring(item)) {
                        bHolder.recurringText.setVisibility(View.VISIBLE);
                    } else {
                        if(item.getActivationMethod() != null && item.getActivationMethod().getShortPackageMethod() != null) {
                            bHolder.recurringText.setVisibility(View.VISIBLE);
                        } else if(item.getActivationMethod() != null && item.getActivationMethod().getCustom() != null &&
                                item.getActivationMethod().getCustom().getIdentifier().equals(StorePackageIdentifierEnum.DIY_REVAMPED.getId())) {
                            bHolder.recurringText.setVisibility(View.VISIBLE);
                        } else {
                            bHolder.recurringText.setVisibility(View.GONE);
                        }
                    }
                
                }

                if (StringUtils.isNotEmpty(item.getHtmlDescription())) {
                    String text = item.getHtmlDescription();
                    String ready = text.replaceAll("\\n", "<br>");

                    bHolder.description.setText(StringUtils.fromHtmlWithLinks(ready));
                    bHolder.description.setMovementMethod(LinkMovementMethod.getInstance());
                } else if (StringUtils.isNotEmpty(item.getShortDescription())) {
                    bHolder.description.setText(item.getShortDescription());
                } else {
                    bHolder.description.setText("");
                }

                // Tag colours fall back to secondary_dark for text and dorvovikYellow for the card
                // when the strings are empty or unreadable.
                if (StringUtils.isNotEmpty(item.getTagText())) {
                    bHolder.dynamicTagText.setText(item.getTagText());
                    if (StringUtils.isNotEmpty(item.getTagTextColor())) {
                        try {
                            bHolder.dynamicTagText.setTextColor(Color.parseColor(item.getTagTextColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            bHolder.dynamicTagText.setTextColor(context.getResources().getColor(R.color.secondary_dark));
                        }
                    } else {
                        bHolder.dynamicTagText.setTextColor(context.getResources().getColor(R.color.secondary_dark));
                    }

                    if (StringUtils.isNotEmpty(item.getTagBackgroundColor())) {
                        try {
                            bHolder.dynamicTag.setCardBackgroundColor(Color.parseColor(item.getTagBackgroundColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            bHolder.dynamicTag.setCardBackgroundColor(context.getResources().getColor(R.color.dorvovikYellow));
                        }
                    } else {
                        bHolder.dynamicTag.setCardBackgroundColor(context.getResources().getColor(R.color.dorvovikYellow));
                    }

                    bHolder.dynamicTag.setVisibility(View.VISIBLE);
                } else {
                    bHolder.dynamicTag.setVisibility(View.GONE);
                }
            }

            // The big row reports taps through the same listener call as the other two layouts.
            bHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPackageSelected(item);
                }
            });
        }
    }

    /**
     * The plain bind call also goes through bindItem, so both overloads produce the same row for a
     * position.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

}
