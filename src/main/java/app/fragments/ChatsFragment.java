/*
 * Lists the chat profiles stored in ChatDatabase and routes taps into chat, create, edit and
 * delete screens. onResume fetches the database handle, rebuilds the list and attaches the click
 * listeners, so it relies on onCreateView having set listView first. Because the adapter may
 * insert a placeholder row, both click handlers turn a list position back into a chatsList index
 * before reading a profile. Every dialog action that changes data reloads the whole list through
 * updateChatList. Screens open through the hosting activity's startActivityWithAd, so the cast
 * requires this fragment to sit in that activity.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapters.ChatsAdapter;
import app.database.ChatDatabase;
import app.model.Profile;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_Main1Activity;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity.gallant_ChatPage;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity.gallant_CreateChatProfile;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity.gallant_EditProfile;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class ChatsFragment extends Fragment
{


	
	private ListView listView;
	private FloatingActionButton fab;
	private ChatDatabase db;
	/**
	 * The raw database list without the placeholder; click handlers index into this, not into the
	 * adapter.
	 */
	private List<Profile> chatsList;
	private TextView notProfileWarning;
	private ChatsAdapter adapter;
	int pendingAction, longClickPosition;
	/**
	 * Builds a new adapter from a fresh database read instead of updating the old one; it needs db
	 * and listView, so it is only called once onResume has run.
	 */
	private void updateChatList() {

		chatsList = db.getProfiles();
		adapter = new ChatsAdapter(getActivity(), chatsList);
		listView.setAdapter(adapter);

		// getCount includes the placeholder row, so the empty notice shows only when there are no
		// profiles at all.
		if(listView.getCount()==0)
		{
			listView.setVisibility(View.GONE);
			notProfileWarning.setVisibility(View.VISIBLE);
		}
		else
		{
			notProfileWarning.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.gallant_chats, container, false);
		listView = v.findViewById(R.id.chats_listView);
		notProfileWarning = v.findViewById(R.id.notProfile);
		notProfileWarning.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pendingAction = 1;
				((gallant_Main1Activity)getActivity()).startActivityWithAd
						(new Intent(getActivity(),gallant_CreateChatProfile.class));
			}
		});
		fab = v.findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pendingAction = 2;
				((gallant_Main1Activity)getActivity()).startActivityWithAd
						(new Intent(getActivity(),gallant_CreateChatProfile.class));
			}
		});
		return v;
	}
	@Override
	public void onResume() {
		super.onResume();

		// Set here and not in onCreateView, so db is null until the first resume.
		db = ChatDatabase.getInstance(getContext());
		updateChatList();

		// Click event for single list row
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				int index = position;
				// Undoes the adapter's one-row shift: with adsPosition 3, tapping row 5 reads
				// chatsList index 4. With fewer than three profiles every position is below 3, so
				// nothing shifts.
				if(index >= ChatsAdapter.adsPosition) {
					index -= 1;
				}
				pendingAction = 3;
				Bundle b = new Bundle();
				Intent intent = new Intent(getActivity(), gallant_ChatPage.class);
				b.putInt("PID", chatsList.get(index).getId());
				b.putString("Name", chatsList.get(index).getName());
				b.putString("ProfilePhoto", chatsList.get(index).getPhoto());
				b.putInt("isOnline", chatsList.get(index).getOnline());
				b.putInt("isTyping",chatsList.get(index).getTyping());
				b.putString("Status", chatsList.get(index).getConversationDate());

				intent.putExtras(b);
				((gallant_Main1Activity)getActivity()).startActivityWithAd(intent);

			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				
				if(position >= ChatsAdapter.adsPosition) {
					position -= 1;
				}
				// Kept in a field because the dialog callbacks run later and read it then; a newer
				// long press overwrites it.
				longClickPosition = position;
				new MaterialDialog.Builder(getActivity())
						.title(getString(R.string.options))
						.positiveText(getString(R.string.delete))
						.positiveColorRes(R.color.colorPrimary1)
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
								// After the delete, the list is cleared and reloaded so chatsList
								// and the adapter match the database again.
								db.deleteProfile(chatsList.get(longClickPosition).getId());
								chatsList.clear();
								updateChatList();
							}
						})
						.neutralText((chatsList.get(longClickPosition).getRead() == 1) ? getString(R.string.read) : getString(R.string.unread))
						.neutralColorRes(R.color.colorPrimary1)
						.onNeutral(new MaterialDialog.SingleButtonCallback() {
									@Override
									public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
										// Flips 1 to 0 and any other value to 1, then reloads so
										// the adapter's counter and date highlight follow the new
										// flag.
										db.setProfileRead(chatsList.get(longClickPosition).getId(),
												(chatsList.get(longClickPosition).getRead() == 1) ? 0 : 1);
										chatsList.clear();
										updateChatList();
									}
								})
						.negativeText(getString(R.string.edit))
						.negativeColorRes(R.color.colorPrimary1)
						.onNegative(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
								Bundle b = new Bundle();
								pendingAction = 4;
								Intent intent = new Intent(getActivity(),gallant_EditProfile.class);
								b.putInt("PID", chatsList.get(longClickPosition).getId());
								b.putString("Name", chatsList.get(longClickPosition).getName());
								b.putString("ProfilePhoto", chatsList.get(longClickPosition).getPhoto());
								b.putInt("isOnline", chatsList.get(longClickPosition).getOnline());
								b.putInt("isTyping",chatsList.get(longClickPosition).getTyping());
								b.putString("Status", chatsList.get(longClickPosition).getConversationDate());

								intent.putExtras(b);
								((gallant_Main1Activity)getActivity()).startActivityWithAd(intent);
							}
						})
						.show();
				return true;
			}
		});
		// The adapter was just created in updateChatList, so this only asks the list to redraw.
		adapter.notifyDataSetChanged();
	}
}
