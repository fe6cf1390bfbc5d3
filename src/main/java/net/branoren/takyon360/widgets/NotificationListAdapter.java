/*
 * Shows notifications as RecyclerView rows, each with an HTML-rendered title and details, a
 * shortened date and an icon chosen by the type code. Tapping a row, when the network is up,
 * removes it from the list and queues a background job that reports it as read. Whatever the
 * network state, the tap then opens the matching screen, either by starting an activity or by
 * posting a menu event on the EventBus. The backing list is replaced through addAll and shrunk
 * through delete, and both refresh the whole list with notifyDataSetChanged.
 */
package net.branoren.takyon360.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.events.MenuOpenEvent;
import net.branoren.takyon360.jobs.ReadNotificationsJob;
import net.branoren.takyon360.models.Notification;
import net.branoren.takyon360.models.ReadNotificationSubmission;
import net.branoren.takyon360.ui.FullScreenImageGalleryActivity;
import net.branoren.takyon360.ui.MessageDetailsActivity;
import net.branoren.takyon360.ui.NoticeBoardDetailsNewActivity;
import net.branoren.takyon360.utils.Constant;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.MyViewHolder> {
  private Context context;
  private ArrayList<Notification> notifications;
  /**
   * Reused by every click; each branch that starts an activity overwrites it first.
   */
  private Intent intent;

  public NotificationListAdapter(Context context) {
    this.context = context;
    this.notifications = new ArrayList<>();
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.notification_list_row, parent, false);
    return new MyViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(final MyViewHolder holder, final int position) {
    final Notification notification = notifications.get(position);
    // Holders are recycled, so the subtitle is cleared first; otherwise a row whose details are
    // "NULL" would show the previous row's text.
    holder.subTitle.setText("");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // for 24 api or more
      holder.title.setText(Html.fromHtml(notification.getTitle(), Html.FROM_HTML_MODE_LEGACY));
      // The literal string "NULL", in any case, marks missing details, and the subtitle stays
      // empty.
      if (!notification.getDetails().equalsIgnoreCase("NULL")) {
        holder.subTitle.setText(Html.fromHtml(notification.getDetails(), Html.FROM_HTML_MODE_LEGACY));
      }
    } else {
      // or for older api
      holder.title.setText(Html.fromHtml(notification.getTitle()));
      if (!notification.getDetails().equalsIgnoreCase("NULL")) {
        holder.subTitle.setText(Html.fromHtml(notification.getDetails()));
      }
    }
    // Cuts the last 10 characters off the date, so a 20-character value keeps its first 10. A date
    // shorter than 10 characters makes substring throw StringIndexOutOfBoundsException.
    holder.subSubTitle.setText(notification.getDate().substring(0, notification.getDate().length() - 10));

    // The type codes are compared without regard to case. GAL, HTML, INTM, NWS, HMW and BUS each
    // get an icon, but only the first five have a branch in the click handler below.
    if (notification.getType().equalsIgnoreCase("GAL")) {
      holder.imageViewAlertType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.small_gallery));
    }
    if (notification.getType().equalsIgnoreCase("HTML")) {
      holder.imageViewAlertType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.small_digitalresourc));
    }
    if (notification.getType().equalsIgnoreCase("INTM")) {
      holder.imageViewAlertType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.small_message));
    }
    if (notification.getType().equalsIgnoreCase("NWS")) {
      holder.imageViewAlertType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.small_noticebrd));
    }
    if (notification.getType().equalsIgnoreCase("HMW")) {
      holder.imageViewAlertType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.small_eventcalendar));
    }
    if (notification.getType().equalsIgnoreCase("BUS")) {
      holder.imageViewAlertType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.small_busattendance));
    }

    holder.mainLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Marking a notification as read only happens online. Offline, a toast is shown and the
        // row stays in the list.
        if (ReusableClass.isNetworkAvailable(context)) {
          ReadNotificationSubmission readNotificationSubmission = new ReadNotificationSubmission();
          readNotificationSubmission.setModuleCode(notification.getType());
          readNotificationSubmission.setUserId(PreferencesData.getUserId(context));
          // The id must be numeric, or parseInt throws NumberFormatException before the row is
          // removed or the job is queued.
          readNotificationSubmission.setProcessId(Integer.parseInt(notification.getId()));
          // The row is removed locally before the job is queued, so it disappears without waiting
          // for the server. The job still receives the position captured at bind time.
          delete(position);
          MyApplication.addJobInBackground(new ReadNotificationsJob(readNotificationSubmission, position));
        } else {
          TastyToast.makeText(context, "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }

        // This runs after the network check in both cases, so navigation happens even when
        // offline.
        if (!notification.getType().isEmpty() || !notification.getType().equals("")) {
          if (notification.getType().equalsIgnoreCase("GAL")) {
            intent = new Intent(context, FullScreenImageGalleryActivity.class);
            intent.putExtra("IMAGE_URL", notification.getCat_id());
            intent.putExtra("IMAGE_TITLE", notification.getTitle());

            // Wraps the single image in the same array-of-items shape the gallery screen is given,
            // using cat_id as both media and thumbnail and starting at index 0.
            JSONObject galleryItemObject = new JSONObject();
            try {
              galleryItemObject.put("GalleryId", notification.getId());
              galleryItemObject.put("GalleryTitle", notification.getTitle());
              galleryItemObject.put("Media", notification.getCat_id());
              galleryItemObject.put("MediaType", "IMAGE");
              galleryItemObject.put("Thumbnail", notification.getCat_id());

            } catch (JSONException e) {
              e.printStackTrace();
            }
            final JSONArray galleryItemArray = new JSONArray();
            galleryItemArray.put(galleryItemObject);
            intent.putExtra("GALLERY_ITEM_LIST", galleryItemArray.toString());
            intent.putExtra("CURRENT_IMAGE_POSITION", 0);
            context.startActivity(intent);
          } else if (notification.getType().equalsIgnoreCase("HTML")) {
            // HTML and HMW do not start an activity. They post a MenuOpenEvent carrying a
            // navigation item id, so the EventBus subscriber opens that menu section.
            EventBus.getDefault().post(new MenuOpenEvent.Success(R.id.nav_digital_resource));
          } else if (notification.getType().equalsIgnoreCase("INTM")) {
            intent = new Intent(context, MessageDetailsActivity.class);
            intent.putExtra("MESSAGE_ID", notification.getId());
            intent.putExtra("MESSAGE_BOX", Constant.INBOX);
            context.startActivity(intent);
          } else if (notification.getType().equalsIgnoreCase("NWS")) {
            intent = new Intent(context, NoticeBoardDetailsNewActivity.class);
            intent.putExtra("NEWS_ID", notification.getId());
            Log.d("tag", "NEWS_ID" + notification.getId());
            context.startActivity(intent);
          } else if (notification.getType().equalsIgnoreCase("HMW")) {
            EventBus.getDefault().post(new MenuOpenEvent.Success(R.id.nav_weekly_plan));
          }
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return notifications.size();
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.imageViewAlertType)
    ImageView imageViewAlertType;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.subTitle)
    TextView subTitle;
    @BindView(R.id.subSubTitle)
    TextView subSubTitle;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;

    public MyViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }


  /**
   * Keeps the caller's list object itself, so any later delete also removes the entry from the
   * caller's list.
   */
  public void addAll(ArrayList<Notification> notifications) {
    this.clearAll();
    this.notifications = notifications;
    notifyDataSetChanged();
  }


  public void clearAll() {
    notifications = new ArrayList<>();
    notifyDataSetChanged();
  }

  /**
   * Removes the item at this index, which throws IndexOutOfBoundsException if the index is out of
   * range, and then redraws every row rather than only the removed one.
   */
  public void delete(int itemPosition) {
    this.notifications.remove(itemPosition);
    notifyDataSetChanged();
  }

}
