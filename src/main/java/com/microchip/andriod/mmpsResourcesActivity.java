/*
 * Builds a two-level expandable list of resources from the database. Each row of
 * getResTypeCursor("All") becomes a group, and each row of getResourcesCursor for that group's
 * column 0 becomes one of its children. Columns 1 and 2 of every row go into NAME and DESC map
 * entries. Only NAME is displayed; a child's DESC holds the URI that a child tap opens in a
 * browsable activity. The group indicator is placed near the right edge using the screen width,
 * and the cursors and helper are held in fields that onDestroy closes.
 */
package com.microchip.andriod;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.Toast;

import com.microchip.andriod.mmps.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class mmpsResourcesActivity   extends  ExpandableListActivity
{

	private IngredientHelper dbIngredientHelper  = null;	
	/**
	 * Cursor over the resource types. Each of its rows becomes one group.
	 */
	private Cursor resCursor = null; 
	/**
	 * Reassigned once per group, so after onCreate it holds only the last group's child cursor.
	 * Earlier ones are still registered through startManagingCursor.
	 */
	private Cursor resCursor2 = null;

	private ExpandableListView el;
	private ExpandableListAdapter mAdapter;
	
	private int width;
	private DisplayMetrics metrics;
	
	/**
	 * Map keys shared by group and child entries, and read back in onChildClick.
	 */
	private static final String NAME = "NAME";
	private static final String DESC = "DESC";

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resources);
	
		el = getExpandableListView();

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;	

		Log.d("MMPS", "Width = " + width);
		// The indicator spans from 50 dp to 10 dp before the right edge. For example, a 480 px
		// screen at density 1.5 gives bounds 405 to 465.
		el.setIndicatorBounds(width- GetPixelsFromDips(50), width-GetPixelsFromDips(10));
		
		List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();

		// create db
		dbIngredientHelper  = new IngredientHelper(this);
		dbIngredientHelper.createDatabase();
		dbIngredientHelper.openDataBase();
		
		resCursor =	dbIngredientHelper.getResTypeCursor("All");	
		startManagingCursor(resCursor);
		
		// On an empty cursor, moveToFirst leaves isAfterLast true, so the loop is skipped and the
		// list has no groups.
		resCursor.moveToFirst();
	    while(resCursor.isAfterLast() == false)
	    {
			Map<String, String> curGroupMap = new HashMap<String, String>();
			groupData.add(curGroupMap);
			// Column 1 is read as the display name and column 2 as the description. Column 0 is
			// only used as the key for the child query.
			curGroupMap.put(NAME, resCursor.getString(1));
			curGroupMap.put(DESC, resCursor.getString(2));
			
			resCursor2 =	dbIngredientHelper.getResourcesCursor(resCursor.getString(0));	
				
			List<Map<String, String>> children = new ArrayList<Map<String, String>>();
			
			// Registered with the activity lifecycle, which also covers the cursors this field no
			// longer references.
			startManagingCursor(resCursor2);
			
			resCursor2.moveToFirst();
			while(resCursor2.isAfterLast() == false)
			{
				Map<String, String> curChildMap = new HashMap<String, String>();
				children.add(curChildMap);
				curChildMap.put(NAME, resCursor2.getString(1));
				curChildMap.put(DESC, resCursor2.getString(2));		
				resCursor2.moveToNext();
			}			

			// Children are added in the same order as groups, so childData index i belongs to
			// groupData index i, as the adapter requires.
			childData.add(children);
			resCursor.moveToNext();
	    }
	
		// Set up our adapter
		mAdapter = new SimpleExpandableListAdapter(this, groupData, R.layout.grouprow,
				new String[] { NAME, " " }, new int[] { R.id.groupname, R.id.groupname2 }, childData,
				R.layout.childrow, new String[] { NAME, " " }, new int[] { R.id.TitleText, R.id.Row2Text });
				
		el.setAdapter(mAdapter);

	}

	
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) 
    {
  	  
	    Intent i = new Intent();
	    i.setAction(Intent.ACTION_VIEW);
	    i.addCategory(Intent.CATEGORY_BROWSABLE);
	    // The child's DESC string is parsed as the URI to view. BROWSABLE limits the match to
	    // activities that accept browser-style links.
	    i.setData(Uri.parse(((Map<String, String>) mAdapter.getChild(groupPosition, childPosition)).get(DESC)));
	    startActivity(i);	
		// After launching the viewer, the superclass's default result is returned.
		return super.onChildClick(parent, v, groupPosition, childPosition, id);
    }
		

	
	// Convert density-independent pixels to pixels
	public int GetPixelsFromDips(float dips)
	{
	    final float scale = getResources().getDisplayMetrics().density;
	    // Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.5, 50 dp gives
	    // 75.5, which becomes 75.
	    return (int) (dips * scale + 0.5f);
	}
	
	// Handle button clicks
	public void xButton(View v)
	{		
		// Click Handler
		switch (v.getId()) 
		{
			case R.id.logo: 
				// Do Home
				Intent GroupListIntent = new Intent(v.getContext(), mmpsMainMenu.class);		
				startActivityForResult(GroupListIntent, 0);
				break;
			default:
	            Log.d("MMPS", "Default On Click Hit");
	            break;	
		}
	}
		
	//--- Menu handler class
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Items that break end at the final return true. The about, close and share items return
	    // directly.
	    switch (item.getItemId()) {
	    case R.id.menu_contact:		
			Intent intent   = new Intent(this, mmpsMarketListActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.menu_disti:
			Intent intent2   = new Intent(this, mmpsMarketListActivity.class);
			startActivityForResult(intent2, 0);
			break;
		case R.id.menu_res:
			Intent intent3   = new Intent(this, mmpsResourcesActivity.class);
			startActivityForResult(intent3, 0);
			break;			
	    case R.id.menu_about:
			// A fixed about text with no version number.
			Toast.makeText(this,  "Acme Mobile Product Selector" +  " \r\n" +
					" by Acme Devices Corp. " + " \r\n" +
				 	" 123 Sample Street" + " \r\n" +
				 	" Anytown ZZ 00000 " +" \r\n" + 
				 	" www.acme.example",Toast.LENGTH_LONG).show();
	        return true;  
	    case R.id.menu_close:
			Toast.makeText(this, "Close Acme Mobile Product Selector", Toast.LENGTH_SHORT).show();
			this.finish();
			killApp(true);
	        return true;  	        
	    case R.id.menu_share:	    
	    	Toast.makeText(this, "Share Acme Mobile Product Selector", Toast.LENGTH_SHORT).show();
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/html");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
					Html.fromHtml("<a href='http://www.acme.example'>Acme</a> Mobile Product Selector"));
			startActivity(Intent.createChooser(sharingIntent, "Share using"));
	        return true;  
	    default:
	       return super.onOptionsItemSelected(item);
	    }
	    return true;
	}
	
	
	//--- Class to handle killing of the App.
	public static void killApp(boolean killSafely) 
	{
	    // With true the process exits through System.exit. With false the process is killed by its
	    // own pid.
	    if (killSafely) 
	    {
	        // Run finalizers on exit
	        System.runFinalizersOnExit(true);
	     
	        // Force the app to close down completely instead of staying in the background
	        System.exit(0);
	    } 
	    else 
	    {
	        // Kill the process of this app
	        android.os.Process.killProcess(android.os.Process.myPid());
	    }
	}
	
	@Override
	protected void onDestroy() 
	{
	    super.onDestroy();

	    // resCursor2 covers only the last group's children. The earlier child cursors are left to
	    // the activity's cursor management.
	    if (resCursor != null) resCursor.close();
	    if (resCursor2 != null) resCursor2.close();
    	if (dbIngredientHelper != null) dbIngredientHelper.close();
	}
	//--- End menu handler class
}
