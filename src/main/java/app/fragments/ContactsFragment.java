/*
 * Shows saved status entries, kept in default SharedPreferences under the "caller" key as a Gson
 * JSON list, and plays an entry's video when it is tapped. The list is reloaded from preferences
 * in onCreateView, in onResume, and in onActivityResult for request code 11, which the floating
 * button's launch uses. Each reload builds a new StatusAdapter.
 */
package app.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapters.CallItem;
import app.adapters.ChatsAdapter;
import app.adapters.StatusAdapter;
import app.database.ChatDatabase;
import app.model.Profile;

import com.lordalix.friendsfinder.friendsearchnumber.R;
import com.lordalix.friendsfinder.friendsearchnumber.gallant_watsapp.gallant_activity.gallant_CreateStatusProfile;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends Fragment
{
	


	private ListView listView;
	private FloatingActionButton fab;
	private ChatDatabase db;
	private List<Profile> chatsList;
	private TextView notProfileWarning;
	private ChatsAdapter adapter;
	int pendingAction;
	/**
	 * Null when nothing is stored under "caller"; onCreateView and onResume check for that before
	 * building an adapter.
	 */
	ArrayList<CallItem> callers;
	/**
	 * Reads a JSON array of CallItem stored under key in the default preferences. A missing
	 * key gives null, not an empty list. The anonymous TypeToken subclass keeps the element type
	 * so Gson builds CallItem objects.
	 */
	public ArrayList<CallItem> loadFromPreferences(String key)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
		Gson gson = new Gson();
		String json = settings.getString(key, null);
		return gson.fromJson(json, new TypeToken<ArrayList<CallItem>>()
		{
		}.getType());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// 11 matches the request code the floating button passes to startActivityForResult;
		// resultCode is not checked, so a cancelled screen also triggers a reload.
		if (requestCode==11)
		{
			callers=loadFromPreferences("caller");
			StatusAdapter adp=new StatusAdapter(getActivity(), callers);
			listView.setAdapter(adp);

		}
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.gallant_contacts, container, false);
		callers = loadFromPreferences("caller");
		listView = v.findViewById(R.id.chats_listView1);
		notProfileWarning = v.findViewById(R.id.notProfile1);
		notProfileWarning.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pendingAction = 1;
				startActivity(new Intent(getActivity(), gallant_CreateStatusProfile.class));
			}
		});
		fab = v.findViewById(R.id.fab1);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pendingAction = 2;
				startActivityForResult(new Intent(getActivity(), gallant_CreateStatusProfile.class),11);
			}
		});
		// With nothing stored the list gets no adapter and keeps the visibility set in the layout.
		if(callers!=null)
		{
			StatusAdapter adp=new StatusAdapter(getActivity(), callers);
			listView.setAdapter(adp);
			listView.setVisibility(View.VISIBLE);
		}
		// The click handler reads the callers field at tap time, so later reloads change what a
		// tap opens.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String vidPath = callers.get(position).getVideoPath();
				// The stored path is parsed as a URI and offered to apps that handle video
				// content; startActivity throws ActivityNotFoundException if none does.
				Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(vidPath));
				// setDataAndType sets both together, because setType alone would clear the data
				// set just above.
				viewIntent.setDataAndType(Uri.parse(vidPath), "video/*");
				startActivity(viewIntent);
			}
		});
		

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloads what is stored, so a status made through the notice shows on return.
		callers=loadFromPreferences("caller");
		if(callers!=null)
		{
			StatusAdapter adp=new StatusAdapter(getActivity(), callers);
			listView.setAdapter(adp);
			// Hiding and then showing again leaves the list VISIBLE in the end.
			listView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}

	}
}
