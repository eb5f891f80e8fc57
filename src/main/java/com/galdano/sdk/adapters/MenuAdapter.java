package com.galdano.sdk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdano.sdk.R;
import com.galdano.sdk.managers.NotificationManager;
import com.galdano.sdk.models.MenuItem;
import com.galdano.sdk.models.MenuItemNotification;
import com.galdano.sdk.models.MenuNotifications;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {

	private ArrayList<MenuItem> menuItems;
	private Context context;
	private LayoutInflater inflater;

	public MenuAdapter(Context ctx, ArrayList<MenuItem> menuItems) {
		this.context = ctx;
		this.menuItems = menuItems;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final MenuItem item = menuItems.get(position);
		ViewHolder holder;

		if(convertView == null) {
			convertView = inflater.inflate(R.layout.side_menu_item, parent, false);

			holder = new ViewHolder();

			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.notification = (TextView) convertView
					.findViewById(R.id.notification);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// set custom icon
		if(item.getIcon() != 0)
			holder.icon.setImageDrawable(context.getResources().getDrawable(
					item.getIcon()));
		else {
			// if no custom id assigned icon is determined from menuItem type
			if(item.getMenuType() == 0)
				holder.icon.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.ic_news));
			// An icon of 0 means no custom icon. Types 0, 1 and 2 all fall back to the same
			// drawable, and any other type sets no icon here.
			if(item.getMenuType() == 1)
				holder.icon.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.ic_news));
			if(item.getMenuType() == 2)
				holder.icon.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.ic_news));
		}

		holder.title.setText(item.getText());

		// update notification indicator
		updateNotifications(holder.notification, item.getId());

		// The notification badge is refreshed on every bind from the stored notifications.
		return convertView;
	}

	@Override
	public int getCount() {
		// menuItems must not be null; this count has no null check.
		return menuItems.size();
	}

	@Override
	public Object getItem(int position) {
		return menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the live list. Changes made through it are not followed by notifyDataSetChanged.
	 */
	public ArrayList<MenuItem> getItems() {
		return menuItems;
	}

	/**
	 * 
	 * @param position
	 *            - position on which item will be added
	 * @param item
	 *            - new {@link MenuItem} item for adding
	 */
	public void addNewItem(int position, MenuItem item) {
		menuItems.add(position, item);
		this.notifyDataSetChanged();
	}

	/**
	 * 
	 * @param position
	 *            - position on which items will be added
	 * @param items
	 *            - {@link ArrayList} of {@link MenuItem} for adding
	 */
	public void addNewItems(int position, ArrayList<MenuItem> items) {
		menuItems.addAll(position, items);
		this.notifyDataSetChanged();
	}

	/**
	 * Update dynamic content menu items
	 * 
	 * @param position
	 *            - position on which new items will be added
	 * @param items
	 *            - new dynamic items
	 */
	public void updateDynamicMenuItems(int position, ArrayList<MenuItem> items) {
		// clear old menu items
		for(int i = 0; i < menuItems.size(); i++) {
			// Items with an id of 0 or more are dynamic and get removed, while negative ids stay.
			// i-- makes up for the shift after a removal. With ids [-1, 3, 4], removing 3 at index
			// 1 moves 4 to index 1, and it is checked again.
			if(menuItems.get(i).getId() >= 0) {
				menuItems.remove(i);
				i--;
			}
		}
		// add new items
		addNewItems(position, items);
	}

	static class ViewHolder {
		ImageView icon;
		TextView title, notification;
	}

	public void updateNotifications(TextView notificationCount, int itemId) {
		MenuNotifications notifications = NotificationManager
				.getMenuNotifications(context);
		// When there are no stored notifications, the badge's visibility is left as it is.
		if(notifications != null) {
			MenuItemNotification item = MenuNotifications.findItemById(
					notifications.getMenuItemNotifications(), itemId);

			// The badge shows only for a positive unread count. A missing entry or a count of zero
			// hides it.
			if(item == null)
				notificationCount.setVisibility(View.GONE);
			else if(item.getNotReadCount() > 0) {
				notificationCount.setText(String.valueOf(item.getNotReadCount()));
				notificationCount.setVisibility(View.VISIBLE);
			} else
				notificationCount.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears the list without notifying, so callers call notifyDataSetChanged themselves.
	 */
	public void removeAllViews() {
		menuItems.clear();
	}

}
