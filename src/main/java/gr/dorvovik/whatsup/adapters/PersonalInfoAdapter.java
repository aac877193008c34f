/*
 * Shows a list of personal-info entries, each as a title and a value, reusing inflated rows by
 * keeping a PersonalInfoViewHolder in each view's tag. getView binds the text and then calls
 * updateBirthdayVisibility, which shows one of two extra groups only for the birthday item,
 * depending on whether a date is set and whether it may be edited.
 */
package gr.dorvovik.whatsup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gr.dorvovik.whatsup.R;
import gr.dorvovik.whatsup.models.PersonalInfoViewModel;
import gr.dorvovik.whatsup.models.enums.PersonalInfoItemTypeEnum;

import java.util.ArrayList;

import app.util3.StringUtils;

public class PersonalInfoAdapter extends ArrayAdapter<PersonalInfoViewModel> {

  private Context context;
  /**
   * Same list that the ArrayAdapter superclass receives. getCount and getView read from this
   * reference.
   */
  private ArrayList<PersonalInfoViewModel> items;

  public PersonalInfoAdapter(Context context, ArrayList<PersonalInfoViewModel> locations) {
    super(context, R.layout.list_item_address, locations);
    this.context = context;
    this.items = locations;
  }

  private class PersonalInfoViewHolder {
    private TextView itemNameText;
    private TextView itemValueText;
    private ImageView editIcon;
    private LinearLayout editableGroup;
    private RelativeLayout notEditableGroup;

    public PersonalInfoViewHolder(View view, int position) {
      itemNameText = view.findViewById(R.id.item_name_text);
      itemValueText = view.findViewById(R.id.item_value);
      editIcon = view.findViewById(R.id.edit_icon);
      notEditableGroup = view.findViewById(R.id.item_not_editable_group);
      editableGroup = view.findViewById(R.id.item_editable_group);

    }
  }

  /**
   * A null list is reported as zero rows, so getView is not asked for any position.
   */
  @Override
  public int getCount(){
    if (items != null) {
      return items.size();
    } else {
      return 0;
    }
  }

  /**
   * Only the birthday item shows an extra group: the editable group when a date exists, with the
   * edit icon shown only if the item is editable, or otherwise the not-editable group. Every other
   * item type hides both groups. The edit icon is left unchanged when there is no date, since its
   * group is hidden anyway.
   */
  private void updateBirthdayVisibility(PersonalInfoViewModel location, PersonalInfoViewHolder holder) {

    if (location.getItemType() == PersonalInfoItemTypeEnum.BIRTHDAY_TOKEN_ITEM) {

      if (location.hasBirthdayDate()) {
        holder.editableGroup.setVisibility(View.VISIBLE);
        holder.notEditableGroup.setVisibility(View.GONE);
        if (location.getIsEditable()){
          holder.editIcon.setVisibility(View.VISIBLE);
        } else {
          holder.editIcon.setVisibility(View.GONE);
        }
      } else {
        holder.editableGroup.setVisibility(View.GONE);
        holder.notEditableGroup.setVisibility(View.VISIBLE);
      }
    } else {
      holder.editableGroup.setVisibility(View.GONE);
      holder.notEditableGroup.setVisibility(View.GONE);
    }
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {

    final PersonalInfoViewModel location = items.get(position);
    PersonalInfoViewHolder holder;
    final View result;

    // A fresh row gets a new holder stored in its tag, and a recycled row takes the holder back
    // from that tag, so each row looks up its views only once.
    if (convertView == null) {
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_address, parent, false);
      result = convertView;
      holder = new PersonalInfoViewHolder(convertView, position);
      convertView.setTag(holder);
    } else {
      holder = (PersonalInfoViewHolder) convertView.getTag();
      result = convertView;
    }

    if (StringUtils.isNotEmpty(location.getTitle())){
      holder.itemNameText.setText(location.getTitle());
    }

    // The value is cleared when empty so a recycled row does not keep the previous item's value.
    if (StringUtils.isNotEmpty(location.getValue())){
      holder.itemValueText.setText(location.getValue());
    } else {
      holder.itemValueText.setText("");
    }

    updateBirthdayVisibility(location, holder);

    return result;

  }


}
