package gr.dorvovik.whatsup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.daimajia.swipe.SwipeLayout;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.models.NotificationModel;

import app.util3.ExperienceUtils;

import java.util.ArrayList;

//=========================================================================
// NOTE: This class is Not a RecyclerView.Adapter,
// it is an ArrayAdapter instead
//=========================================================================

public class NotificationsAdapter extends ArrayAdapter<NotificationModel> {

    /**
     * The same list is handed to the ArrayAdapter super constructor, so removing from it here also
     * changes what the base class sees. A null list is treated as empty everywhere in this class.
     */
    private ArrayList<NotificationModel> notifications;

    // -------------------------------------------------------------------------------------------
    // Construction
    // -------------------------------------------------------------------------------------------

    public NotificationsAdapter(Context context,
                                ArrayList<NotificationModel> notifications,
                                NotificationActionListener listener) {

        // This layout id is only the base class default. getView always inflates its own row and
        // never uses it.
        super(context, R.layout.notification_list_title , notifications);

        this.context = context;
        this.notifications = notifications;
        this.listener = listener;
    }

    // -------------------------------------------------------------------------------------------
    // Public Methods
    // -------------------------------------------------------------------------------------------

    public void removeNotification(NotificationModel notification) {
        // With no list there is nothing to remove, and the model's delete() is not called either.
        if (notifications == null) {
            return;
        }
        // The item is taken out of the list before delete() runs on the model, and the row
        // disappears only after notifyDataSetChanged.
        notifications.remove(notification);
        notification.delete();
        notifyDataSetChanged();
    }

    // -------------------------------------------------------------------------------------------
    // Overridden methods [ ArrayAdapter]
    // -------------------------------------------------------------------------------------------

    @Override
    public int getCount() {
        // Reporting zero rows for a null list keeps getView from indexing into it.
        return (notifications != null) ? notifications.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final NotificationModel notification = notifications.get(position);

        // Check if an existing view is being reused, otherwise inflate the view
        NotificationViewHolder holder; // view lookup cache stored in tag
        // Row views are recycled, so a holder is built only once per inflated view and kept in its
        // tag.
        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.notification_list_title, parent, false);
            // The holder's own click listeners keep the position this row was first inflated for.
            holder = new NotificationViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (NotificationViewHolder) convertView.getTag();
        }

        // Populate the data into the template view using the data object
        if (notification.isFirstOfThisDay()) {
            // The date header shows only on the first notification of a day. Both branches set
            // visibility so a reused row never keeps a header from its previous item.
            holder.titleLayout.setVisibility(View.VISIBLE);
            if (notification.getTimestamp() != null) {
                holder.dateView.setText(notification.getDate());
            } else {
                // This clears any date left on a reused row when the notification has no
                // timestamp.
                holder.dateView.setText("");
            }
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }
        if (holder.titleView != null) {
            if (notification.getTitle() != null) {
                holder.titleView.setText(notification.getTitle());
            } else {
                holder.titleView.setText("");
            }
        }
        // A plain body wins over the HTML body, but both are parsed as HTML, in the legacy mode.
        if (holder.bodyView != null) {
            if (notification.getBody() != null) {
                holder.bodyView.setText(HtmlCompat.fromHtml(notification.getBody(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else if (notification.getHtmlBody() != null) {
                holder.bodyView.setText(HtmlCompat.fromHtml(notification.getHtmlBody(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else {
                holder.bodyView.setText("");
            }
        }

        // Set actions for the notification
        if (holder.notificationLayout != null) {

            // show background color based on notification status
            if (notification.isUnread()) {
                // Unread rows are yellow and read rows white. Both colours are set because row
                // views are reused.
                holder.notificationLayout.setBackgroundColor(ExperienceUtils.getColorById(R.color.notificationYellow));
            } else {
                holder.notificationLayout.setBackgroundColor(ExperienceUtils.getColorById(R.color.dorvovikWhite));
            }

            // set click listener
            holder.notificationLayout.setOnClickListener(new View.OnClickListener() {
                // This replaces the listener set in the holder constructor. A row tap therefore
                // reports the notification bound in this call, not the one at the inflation-time
                // position.
                @Override
                public void onClick(View v) {
                    listener.onNotificationClick(notification);
                }
            });
        }

        // Return the completed view to render on screen
        return convertView;
    }

    // -------------------------------------------------------------------------------------------
    // View holder
    // -------------------------------------------------------------------------------------------

    private class NotificationViewHolder {

        private TextView dateView;
        private TextView titleView;
        private TextView bodyView;
        private RelativeLayout notificationLayout;
        private LinearLayout titleLayout;
        private View deleteButton;
        SwipeLayout swipeLayout;

        /**
         * notificationLayout and deleteButton are used without null checks, so the row layout must
         * contain both ids.
         */
        public NotificationViewHolder(View view, final int position) {
            dateView = (TextView) view.findViewById(R.id.notifications_list_date);
            titleLayout = (LinearLayout) view.findViewById(R.id.notification_title_layout);
            notificationLayout = (RelativeLayout) view.findViewById(R.id.notification_layout);
            deleteButton = view.findViewById(R.id.delete_card_button);
            swipeLayout = (SwipeLayout) view.findViewById(R.id.swipeLayout);
            titleView = (TextView) view.findViewById(R.id.notification_title);
            bodyView = (TextView) view.findViewById(R.id.notification_text);

            notificationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (listener != null) {
                            // getItem uses the position captured at inflation. Any exception, such
                            // as an index past a shrunken list, is printed and the tap is dropped.
                            listener.onNotificationClick(getItem(position));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Delete only notifies the listener. The row stays until the caller calls
            // removeNotification.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (listener != null) {
                            listener.onDeleteClick(getItem(position));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // -------------------------------------------------------------------------------------------
    // Data Members
    // -------------------------------------------------------------------------------------------

    private Context context;
    private NotificationActionListener listener;

    // -------------------------------------------------------------------------------------------
    // Listener Setup
    // -------------------------------------------------------------------------------------------

    public interface NotificationActionListener {
        /**
         * A tap reports the notification shown in the row, and the delete button reports the item
         * at the holder's stored position.
         */
        void onNotificationClick(NotificationModel notification);
        void onDeleteClick(NotificationModel notification);
    }

}
