package com.prilalio.android.uibase;

import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.KeyValueAdapter;
import unnamed.LayoutIds;
import unnamed.XmlUtility;

/**
 * AboutActivity - Shows information about the app as a list of title and
 * description items read from an XML resource.
 */
public class AboutActivity extends AdActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Put the layout id before super.onCreate, because the base class reads "layoutidkey"
		// there. This also creates the extras bundle, so the base class does not finish the
		// activity.
		getIntent().putExtra("layoutidkey", LayoutIds.aboutLayoutId);
		super.onCreate(savedInstanceState);

		// Each entry pairs a title with its description.
		ArrayList items = new ArrayList(XmlUtility.readAttributeMap(this, AppSettings.aboutDataResId, 
				"item", "title", "description").entrySet());

		ListView listView = (ListView) findViewById(android.R.id.list);

		ListAdapter adapter = new KeyValueAdapter(this, 
				LayoutIds.itemLayoutId, items);
		listView.setAdapter(adapter);
	}
}
