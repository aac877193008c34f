/*
 * Fills a sectioned list of contact, package and social-media rows for one friend, in one of two
 * layouts chosen by superShareMode. In normal mode, section 0 holds phone entries wired to the
 * dialer and SMS screens, and section 1 holds package offers. In SuperShare mode, section 0 holds
 * packages and every later section holds social links. onBindItem routes each row to
 * bindContactActions or bindPackageButtons by mode and section. Every button tap is reported to
 * the FriendButtonListener as a FriendDetailsButtonEnum kind plus the package model. Layout choice
 * rests on the view types from getItemViewType being matched in onCreateViewHolder.
 */
package gr.dorvovik.whatsup.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callbacks.ImageLoadCallback;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import com.github.lzyzsd.circleprogress.DonutProgress;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.customViews.button.SecondaryButtonView;
import gr.dorvovik.whatsup.models.FriendDetailsModel;
import gr.dorvovik.whatsup.models.enums.FriendDetailsButtonEnum;
import gr.dorvovik.whatsup.models.enums.ImageSizeEnum;

import sectioned.SectionAdapter;
import sectioned.SectionViewHolder;

import listeners.FriendButtonListener;

import app.util3.ExperienceUtils;

import java.util.ArrayList;

public class FriendDetailsAdapter extends SectionAdapter<FriendDetailsAdapter.FriendDetailsViewHolder> {

    /**
     * Used to start dial and SMS intents and to read button and header strings; every intent adds
     * FLAG_ACTIVITY_NEW_TASK so a non-Activity context also works.
     */
    private final Context context;
    /**
     * Receives every button tap as a button kind, the row's package model, an optional social link
     * and a source tag, which is "Contact" for package buttons and null for social rows.
     */
    private FriendButtonListener listener;
    /**
     * Outer index is the section, inner index the row within it; a null inner list counts as an
     * empty section in getItemCountInSection.
     */
    private ArrayList<ArrayList<FriendDetailsModel>> friendLists;
    /**
     * Fixed at construction; decides header texts, the layout per view type and which binder each
     * section's rows get.
     */
    private boolean superShareMode;


    public FriendDetailsAdapter(ArrayList<ArrayList<FriendDetailsModel>> friendsList, Context context, FriendButtonListener listener, boolean superShareMode) {
        this.listener = listener;
        this.friendLists = friendsList;
        this.context = context;
        this.superShareMode = superShareMode;
    }

    /**
     * Treats the model title as a phone number. The left image and the title open the dialer with
     * that number, and the right image opens an SMS composer addressed to it.
     */
    private void bindContactActions(final FriendDetailsViewHolder holder, final FriendDetailsModel model) {
        holder.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only pre-fills the dialer and places no call, so it needs no call
                // permission.
                Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.getTitle()));
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            }
        });
        holder.rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri sms_uri = Uri.parse("smsto:" + model.getTitle());
                Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
                sms_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(sms_intent);
            }
        });
        // The title listener is attached only when the layout has a title view.
        if (holder.title != null) {
            View.OnClickListener titleOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.getTitle()));
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }
            };
            holder.title.setOnClickListener(titleOnClickListener);
        }
    }

    /**
     * Package rows: loads the package image and picks the action buttons from the package's
     * activation method. The first non-null of webservice, webview, custom and multiButton
     * decides. When the activation method is null, the action buttons that exist are hidden.
     */
    private void bindPackageButtons(final FriendDetailsViewHolder holder, final FriendDetailsModel model) {
        // Package images are 48dp squares. When packageImageExists says the square image is on the
        // device, the URI from getPackageImageUri is tried first. Otherwise the remote URL is
        // tried with NetworkPolicy.OFFLINE, so that first attempt can only be served from
        // Picasso's cache. Either way, a failure falls back to a normal network load of the URL.
        if (holder.leftImage != null) {
            if (ExperienceUtils.packageImageExists(model.getPackageModel().getSquareImagePath())) {
                Picasso.get().load(ExperienceUtils.getPackageImageUri(model.getPackageModel(), ImageSizeEnum.LARGE))
                        .networkPolicy(NetworkPolicy.OFFLINE)
                        .resize((int) ExperienceUtils.dpToPx(48.0F),
                                (int) ExperienceUtils.dpToPx(48.0F)).centerCrop()
                        .placeholder(R.mipmap.placeholder_image_square)
                        .into(holder.leftImage, new ImageLoadCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(Exception error) {
                                // Fallback load is allowed to use the network; it drops centerCrop
                                // and shows the placeholder square if this attempt also fails.
                                Picasso.get().load(ExperienceUtils.getPackageImageUrl(model.getPackageModel(), ImageSizeEnum.LARGE))
                                        .resize((int) ExperienceUtils.dpToPx(48.0F), (int) ExperienceUtils.dpToPx(48.0F))
                                        .placeholder(R.mipmap.placeholder_image_square)
                                        .error(R.mipmap.placeholder_image_square)
                                        .into(holder.leftImage);
                            }
                        });
            } else {
                // Same URL as the fallback below, but OFFLINE means this first attempt never
                // touches the network.
                Picasso.get().load(ExperienceUtils.getPackageImageUrl(model.getPackageModel(), ImageSizeEnum.LARGE))
                        .networkPolicy(NetworkPolicy.OFFLINE)
                        .resize((int) ExperienceUtils.dpToPx(48.0F),
                                (int) ExperienceUtils.dpToPx(48.0F)).centerCrop()
                        .placeholder(R.mipmap.placeholder_image_square)
                        .into(holder.leftImage, new ImageLoadCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(Exception error) {
                                Picasso.get().load(ExperienceUtils.getPackageImageUrl(model.getPackageModel(), ImageSizeEnum.LARGE))
                                        .resize((int) ExperienceUtils.dpToPx(48.0F), (int) ExperienceUtils.dpToPx(48.0F))
                                        .placeholder(R.mipmap.placeholder_image_square)
                                        .error(R.mipmap.placeholder_image_square)
                                        .into(holder.leftImage);
                            }
                        });
            }
        }

        // Tapping anywhere on the package cell reports PACKAGE, independent of which action button
        // is shown.
        if (holder.mainPackageLayout != null) {
            holder.mainPackageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onButtonClicked(FriendDetailsButtonEnum.PACKAGE, model.getPackageModel(), null, "Contact");
                }
            });
        }

        // Default labels are set before the branches because holders are recycled; branches below
        // may overwrite the Pare label with take_button, a custom title or a price.
        if (holder.superShareZitaButton != null) {
            holder.superShareZitaButton.setText(context.getString(R.string.supershare_ask));
        }
        if (holder.superSharePareButton != null) {
            holder.superSharePareButton.setText(context.getString(R.string.supershare_take));
        }

        // Configure the action buttons according to the package's activation method
        if (model.getPackageModel().getActivationMethod() == null) {
            // No activation method: every action button present in this layout is hidden, so the
            // row only responds to taps on the package cell.
            if (holder.superShareZitaButton != null) {
                holder.superShareZitaButton.setVisibility(View.GONE);
            }
            if (holder.superSharePareButton != null) {
                holder.superSharePareButton.setVisibility(View.GONE);
            }
            if (holder.pareMoiraseButton != null) {
                holder.pareMoiraseButton.setVisibility(View.GONE);
            }
        } else if (model.getPackageModel().getActivationMethod().getWebservice() != null) {
            // Only this process name configures buttons; any other webservice process leaves the
            // buttons as the recycled holder had them apart from the default labels.
            if (model.getPackageModel().getActivationMethod().getWebservice().getProcess().equals("SUBSCRIBEUSERTOPREPAIDSERVICE")) {
                // PREPAID CONFIG. SHOW  ONLY BUY BUTTON (pareButton)
                if (holder.superShareZitaButton != null && holder.superSharePareButton != null) {
                    // Zita is hidden only when the Pare button also exists in this layout.
                    holder.superShareZitaButton.setVisibility(View.GONE);
                }
                if (holder.pareMoiraseButton != null) {
                    holder.pareMoiraseButton.setVisibility(View.GONE);
                }

                // Prepaid packages get a single take button that reports
                // SUBSCRIBEUSERTOPREPAIDSERVICE.
                if (holder.superSharePareButton != null) {
                    holder.superSharePareButton.setVisibility(View.VISIBLE);
                    holder.superSharePareButton.setText(context.getString(R.string.take_button));
                    holder.superSharePareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onButtonClicked(FriendDetailsButtonEnum.SUBSCRIBEUSERTOPREPAIDSERVICE, model.getPackageModel(), null, "Contact");
                        }
                    });
                    // On Android, a touch listener that returns true consumes the event, so
                    // whether the click listener still fires depends on what animateButtonTouch
                    // returns.
                    holder.superSharePareButton.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return ExperienceUtils.animateButtonTouch(v, event);
                        }
                    });
                }
            }
        } else if (model.getPackageModel().getActivationMethod().getWebview() != null) {
            // Webview activation shows the same single take button as the prepaid case, but it
            // reports WEBVIEW.
            if (holder.superShareZitaButton != null && holder.superSharePareButton != null) {
                holder.superShareZitaButton.setVisibility(View.GONE);
            }
            if (holder.pareMoiraseButton != null) {
                holder.pareMoiraseButton.setVisibility(View.GONE);
            }

            if (holder.superSharePareButton != null) {
                holder.superSharePareButton.setVisibility(View.VISIBLE);
                holder.superSharePareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onButtonClicked(FriendDetailsButtonEnum.WEBVIEW, model.getPackageModel(), null, "Contact");
                        }
                    }
                });
                holder.superSharePareButton.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(final View v, MotionEvent event) {
                        return ExperienceUtils.animateButtonTouch(v, event);
                    }
                });
            }

            if (holder.superSharePareButton != null) {
                holder.superSharePareButton.setText(context.getString(R.string.take_button));
            }
        } else if (model.getPackageModel().getActivationMethod().getCustom() != null) {
            // The custom identifier picks the layout. SuperShare shows a share button or a Pare
            // and Zita pair, depending on the mode. PareMoirase shows one button with a title
            // taken from the model. PareKavatza shows a take button, and any other identifier
            // hides all three buttons.
            if (model.getPackageModel().getActivationMethod().getCustom().getIdentifier().equals("SuperShare")) {
                if (superShareMode) {
                    // SuperShare ON. Should show Pare Moirase (Share) Button.
                    if (holder.superSharePareButton != null && holder.superShareZitaButton != null) {
                        // In SuperShare mode both Pare and Zita are hidden, but only when both
                        // exist, and the single share button reports PARE.
                        holder.superSharePareButton.setVisibility(View.GONE);
                        holder.superShareZitaButton.setVisibility(View.GONE);
                    }
                    if (holder.pareMoiraseButton != null) {
                        holder.pareMoiraseButton.setVisibility(View.VISIBLE);
                        holder.pareMoiraseButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                listener.onButtonClicked(FriendDetailsButtonEnum.PARE, model.getPackageModel(), null, "Contact");
                            }
                        });
                        holder.pareMoiraseButton.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(final View v, MotionEvent event) {
                                return ExperienceUtils.animateButtonTouch(v, event);
                            }
                        });
                    }
                    if (holder.pareMoiraseButton != null) {
                        holder.pareMoiraseButton.setText(context.getString(R.string.share));
                    }
                } else {
                    // SuperShare OFF. Should show Pare and Zita buttons.
                    holder.pareMoiraseButton.setVisibility(View.GONE);
                    // Set Pare button.
                    if (holder.superSharePareButton != null) {
                        // With SuperShare off, Pare reports PARE and Zita reports ZITA from two
                        // separate buttons.
                        holder.superSharePareButton.setVisibility(View.VISIBLE);
                        holder.superSharePareButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onButtonClicked(FriendDetailsButtonEnum.PARE, model.getPackageModel(), null, "Contact");
                                }
                            }
                        });
                        holder.superSharePareButton.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(final View v, MotionEvent event) {
                                return ExperienceUtils.animateButtonTouch(v, event);
                            }
                        });
                    }
                    // Set Zita button.
                    if (holder.superShareZitaButton != null) {
                        holder.superShareZitaButton.setVisibility(View.VISIBLE);
                        holder.superShareZitaButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onButtonClicked(FriendDetailsButtonEnum.ZITA, model.getPackageModel(), null, "Contact");
                                }
                            }
                        });
                        holder.superShareZitaButton.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return ExperienceUtils.animateButtonTouch(v, event);
                            }
                        });
                    }
                }
            } else if (model.getPackageModel().getActivationMethod().getCustom().getIdentifier().equals("PareMoirase")) {
                // The button label comes from the package's custom activation data, not from a
                // string resource.
                if (holder.superShareZitaButton != null && holder.superSharePareButton != null) {
                    holder.superShareZitaButton.setVisibility(View.GONE);
                    holder.superSharePareButton.setVisibility(View.GONE);
                }

                if (holder.pareMoiraseButton != null) {
                    holder.pareMoiraseButton.setVisibility(View.VISIBLE);
                    holder.pareMoiraseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onButtonClicked(FriendDetailsButtonEnum.PARE_MOIRASE, model.getPackageModel(), null, "Contact");
                            }
                        }
                    });
                    holder.pareMoiraseButton.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return ExperienceUtils.animateButtonTouch(v, event);
                        }
                    });
                }
                if (holder.pareMoiraseButton != null) {
                    holder.pareMoiraseButton.setText(model.getPackageModel().getActivationMethod().getCustom().getButtonTitle());
                }
            } else if (model.getPackageModel().getActivationMethod().getCustom().getIdentifier().equals("PareKavatza")) {
                // Zita and PareMoirase are hidden only when both exist; the remaining Pare button
                // reports PARE_KAVATZA.
                if (holder.superShareZitaButton != null && holder.pareMoiraseButton != null) {
                    holder.superShareZitaButton.setVisibility(View.GONE);
                    holder.pareMoiraseButton.setVisibility(View.GONE);
                }
                if (holder.superSharePareButton != null) {
                    holder.superSharePareButton.setVisibility(View.VISIBLE);
                    holder.superSharePareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onButtonClicked(FriendDetailsButtonEnum.PARE_KAVATZA, model.getPackageModel(), null, "Contact");
                            }
                        }
                    });
                    holder.superSharePareButton.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(final View v, MotionEvent event) {
                            return ExperienceUtils.animateButtonTouch(v, event);
                        }
                    });
                    holder.superSharePareButton.setText(context.getString(R.string.take_button));
                }
            } else {
                // This branch has no null checks, so it relies on the inflated layout containing
                // all three buttons.
                holder.superShareZitaButton.setVisibility(View.GONE);
                holder.superSharePareButton.setVisibility(View.GONE);
                holder.pareMoiraseButton.setVisibility(View.GONE);
            }
        } else if (model.getPackageModel().getActivationMethod().getMultiButton() != null && model.getPackageModel().getActivationMethod().getMultiButton().size() > 0) {
            // Show only the take button (pareButton)
            if (holder.superShareZitaButton != null && holder.superSharePareButton != null) {
                // A non-empty multiButton list shows one take button reporting PACKAGE, the same
                // kind as a tap on the package cell.
                holder.superShareZitaButton.setVisibility(View.GONE);
            }
            if (holder.pareMoiraseButton != null) {
                holder.pareMoiraseButton.setVisibility(View.GONE);
            }

            if (holder.superSharePareButton != null) {
                holder.superSharePareButton.setVisibility(View.VISIBLE);
                holder.superSharePareButton.setText(context.getString(R.string.take_button));
                holder.superSharePareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onButtonClicked(FriendDetailsButtonEnum.PACKAGE, model.getPackageModel(), null, "Contact");
                    }
                });
                holder.superSharePareButton.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return ExperienceUtils.animateButtonTouch(v, event);
                    }
                });
            }

            // A non-zero price replaces the take label, formatted to two decimals plus a euro
            // sign: a price of 4.5 gives "4.50€", with the separator taken from the default
            // locale.
            if (model.getPackageModel().getPrice() != 0D) {
                if (holder.superSharePareButton != null) {
                    holder.superSharePareButton.setText(String.format("%.2f", model.getPackageModel().getPrice()) + "€");
                }
            }
        } else {
            holder.superShareZitaButton.setVisibility(View.GONE);
            holder.superSharePareButton.setVisibility(View.GONE);
            holder.pareMoiraseButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindSectionFooter(FriendDetailsViewHolder duHolder, int groupPosition) { }

    @Override
    public void onBindSectionHeader(FriendDetailsViewHolder holder, int groupPos, boolean isExpanded) {
        // Headers exist for the first two sections only; section 2 and beyond get an empty title,
        // since String.format("") yields "".
        if (superShareMode) {
            if (groupPos == 0) {
                holder.title.setText(R.string.takenow); // HEADER FOR PACKAGES
            } else if (groupPos == 1) {
                holder.title.setText(R.string.followus); // HEADER FOR SOCIALMEDIA
            } else {
                holder.title.setText(String.format(""));
            }
        } else {
            if (groupPos == 0) {
                holder.title.setText(R.string.phonesList); // HEADER FOR PHONES
            } else if (groupPos == 1) {
                holder.title.setText(R.string.shareNowList); // HEADER FOR SHARENOW
            } else {
                holder.title.setText(String.format(""));
            }
        }
    }

    @Override
    public void onBindItem(final FriendDetailsViewHolder holder, int groupPosition, int childPosition, int viewType) {

        // groupPosition and childPosition index straight into friendLists, so both must be within
        // the sizes reported by getSectionCount and getItemCountInSection.
        final FriendDetailsModel model = friendLists.get(groupPosition).get(childPosition);

        holder.title.setText(model.getTitle());
        holder.subTitle.setText(model.getSubTitle());

        // leftImage may be missing from the inflated layout, while title, subTitle and rightImage
        // are used without checks and must exist in every item layout.
        if (holder.leftImage != null) {
            holder.leftImage.setImageBitmap(model.getLeftImage());
        }
        holder.rightImage.setImageBitmap(model.getRightImage());

        // In SuperShare mode section 0 gets package buttons, and every other section reports
        // SOCIALMEDIA with the row's link when tapped.
        if (superShareMode) {
            if (groupPosition == 0) {
                bindPackageButtons(holder, model);
            } else {
                if (holder.fullListCell != null) {
                    holder.fullListCell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onButtonClicked(FriendDetailsButtonEnum.SOCIALMEDIA, model.getPackageModel(),
                                    model.getSocialMediaLink(), null);
                        }
                    });
                }
            }
        } else {
            // In normal mode only sections 0 and 1 get listeners; rows in later sections show text
            // and images but no actions.
            if (groupPosition == 0) {
                bindContactActions(holder, model);
            }
            if (groupPosition == 1) {
                bindPackageButtons(holder, model);
            }
            // TextView.length() counts the subtitle's characters, so a 46-character subtitle drops
            // to 12sp (setTextSize defaults to sp).
            if (holder.subTitle != null && holder.subTitle.length() > 45) {
                holder.subTitle.setTextSize(12);
            }
        }
    }

    @Override
    public FriendDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view-type mapping swaps between modes. In normal mode, type 0 (section 0 phones)
        // keeps this default layout and -1 gets the offer layout. In SuperShare mode, -1 keeps the
        // default and every other type, including section 0's type 0, gets the offer layout.
        // Headers use list_item_header in both modes.
        int view = R.layout.recyclerview_friends_items;

        // -2 is the header view type, -1 the child view type
        if (!superShareMode) {
            if (viewType == -2) {
                view = R.layout.list_item_header;
            } else if (viewType == -1) {
                view = R.layout.list_item_friend_offer;
            }
        } else {
            if (viewType == -2) {
                view = R.layout.list_item_header;
            } else if (viewType == -1) {
                // keeps the default layout
            } else {
                view = R.layout.list_item_friend_offer;
            }
        }

        return new FriendDetailsViewHolder((LayoutInflater.from(parent.getContext()).inflate(view, parent, false)));
    }

    @Override
    public int getSectionCount() {
        // One section per inner list, counting null inner lists as sections.
        return friendLists.size();
    }

    @Override
    public int getItemCountInSection(int groupIndex) {
        // A null section is shown as empty rather than failing.
        if (friendLists.get(groupIndex) == null) {
            return 0;
        }
        return friendLists.get(groupIndex).size();
    }

    @Override
    public int getItemViewType(
            int groupPosition, int childPosition, int childCount
    ) {
        // Section 0 items get type 0, distinct from the -1 the existing comment gives child rows,
        // so onCreateViewHolder can give the first section its own layout.
        if (groupPosition == 0) {
            return 0;
        } else {
            return super.getItemViewType(groupPosition, childPosition, childCount);
        }
    }

    /**
     * One holder type serves headers, contacts, packages and social rows; it looks up every known
     * id, so views absent from the inflated layout are null, which the binders check before use.
     */
    public static class FriendDetailsViewHolder extends SectionViewHolder {

        final TextView title;
        final TextView subTitle;

        final ImageView leftImage;
        final ImageView rightImage;

        final RelativeLayout fullListCell;

        final TextView mbAmountText;
        final TextView mbSizeText;
        final DonutProgress minutesProgress;
        final RelativeLayout triangleTop;

        final SecondaryButtonView superSharePareButton;
        final SecondaryButtonView superShareZitaButton;
        final SecondaryButtonView pareMoiraseButton;
        final LinearLayout mainPackageLayout;

        public FriendDetailsViewHolder(View view) {

            super(view);

            // ALL
            title = (TextView) view.findViewById(R.id.title);
            subTitle = (TextView) view.findViewById(R.id.subTitle);

            // CONTACTS
            leftImage = (ImageView) view.findViewById(R.id.leftImage);
            rightImage = (ImageView) view.findViewById(R.id.rightImage);

            pareMoiraseButton = (SecondaryButtonView) view.findViewById(R.id.pare_moirase);

            // PACKAGES
            mainPackageLayout = (LinearLayout) view.findViewById(R.id.main_package_layout);
            superSharePareButton = (SecondaryButtonView) view.findViewById(R.id.supershare_pare);
            superShareZitaButton = (SecondaryButtonView) view.findViewById(R.id.supershare_zita);

            mbAmountText = (TextView) view.findViewById(R.id.mb_amount_textview);
            mbSizeText = (TextView) view.findViewById(R.id.mb_size_textview);
            minutesProgress = (DonutProgress) view.findViewById(R.id.whatsUpMinutesProgressBar);
            triangleTop = (RelativeLayout) view.findViewById(R.id.triangle_top);

            // SOCIALMEDIA
            fullListCell = (RelativeLayout) view.findViewById(R.id.full_list_cell);
        }
    }
}
