/*
 * Builds a two-level distributor list. Groups come from getDistiMkCursor for the "_id" extra, or
 * for "All" without extras, and each group's children come from getDistiListCursor, keyed by the
 * group's column 1 and the same extra. Rows are copied into NAME/DESC maps for a
 * SimpleExpandableListAdapter. Tapping a child queries getDistiCursor with that child's NAME and
 * DESC and shows the last matching record in a dialog titled with its column 7. The options menu
 * and logo handler behave like the device page's.
 */
package com.microchip.andriod;

import android.app.Dialog;
import android.app.ExpandableListActivity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.microchip.andriod.mmps.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class mmpsDistiListActivity extends ExpandableListActivity
{
	/**
	 * Map keys shared by the group and child maps and by the adapter's from-arrays.
	 */
	private static final String NAME = "NAME";
	private static final String DESC = "DESC";
	
	private ExpandableListView el;
	private ExpandableListAdapter mAdapter;
	private DisplayMetrics metrics;
	/**
	 * Screen width in pixels, used to pin the expand indicator near the right edge.
	 */
	private int width;

	private IngredientHelper dbIngredientHelper = null;
	private Cursor resCursor = null;
	private Cursor resCursor2 = null;
	private Cursor resCursor3 = null;
	private String mktxt = "Market";
	private String phtxt =null;
	private String emtxt =null;
	private String dntxt =null;
	private String cttxt =null;
	private String sttxt =null;
	private String cutxt =null;
	private String wptxt =null;
	private String diagtxt = null;

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.resources );
		el = getExpandableListView();
		
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		
		Log.d("MMPS", "Width = " +width);

		// For example, 480 px wide at density 1.5 gives 50 dp = 75 px and 10 dp = 15 px, so the
		// indicator spans x = 405 to 465.
		el.setIndicatorBounds(width- GetPixelsFromDips(50), width - GetPixelsFromDips(10));

		List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();

		dbIngredientHelper = new IngredientHelper( this );

		dbIngredientHelper.createDatabase();
		dbIngredientHelper.openDataBase();
		
		

		Bundle extras = getIntent().getExtras();
		// Stays null without extras: the group query then uses "All" while every child query
		// receives null.
		String value = null;
		if (extras != null)
		{
			 value = extras.getString("_id");
			 resCursor = dbIngredientHelper.getDistiMkCursor(value);
		}
		else
		{
			resCursor = dbIngredientHelper.getDistiMkCursor("All");
		}
		startManagingCursor(resCursor);
		resCursor.moveToFirst();
		
		while (resCursor.isAfterLast() == false)
		{
			Map<String, String> curGroupMap = new HashMap<String, String>();
			groupData.add( curGroupMap );
			curGroupMap.put(NAME, resCursor.getString(1));
			curGroupMap.put(DESC, resCursor.getString(2));
			// Reassigned for each group; each cursor is managed, but only the last one is held
			// here for onDestroy to close.
			resCursor2 = dbIngredientHelper.getDistiListCursor(resCursor.getString(1),value);
			
			List<Map<String, String>> children = new ArrayList<Map<String, String>>();
			startManagingCursor(resCursor2);
			resCursor2.moveToFirst();
			
			while (resCursor2.isAfterLast() == false)
			{
				Map<String, String> curChildMap = new HashMap<String, String>();
				children.add(curChildMap);
				curChildMap.put(NAME, resCursor2.getString(1));
				curChildMap.put(DESC, resCursor2.getString(5));
				resCursor2.moveToNext();
			}
			
			// Added in the same pass as its group map, so childData index i holds the children of
			// groupData index i, which the adapter relies on.
			childData.add( children );
			resCursor.moveToNext();
			
		}

		// Set up our adapter
		mAdapter = new SimpleExpandableListAdapter(   this,
					groupData, R.layout.grouprow,
					new String[] { NAME, " " },
					new int[] { R.id.groupname, R.id.groupname2 },
					childData, R.layout.row,
					new String[] {  NAME , DESC },
					new int[] { R.id.TitleText, R.id.Row2Text }
		);
		// Groups bind NAME to groupname and the key " ", which no map holds, to groupname2;
		// children bind NAME and DESC to TitleText and Row2Text.
		el.setAdapter( mAdapter );
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition,long id)
	{
		// Both lookup keys come from the tapped child's map, where DESC holds column 5 of the list
		// cursor.
		String dn = ((Map<String, String>) mAdapter.getChild(groupPosition, childPosition)).get(NAME);
		String ct = ((Map<String, String>) mAdapter.getChild(groupPosition, childPosition)).get(DESC);
		diagtxt ="";
   	 Log.d("MMPS", "Child Item Clicked" + dn +ct);
		resCursor3=dbIngredientHelper.getDistiCursor(dn, ct);
		startManagingCursor(resCursor3);
		// With no matching rows no dialog appears, yet the click is still reported consumed.
		if (resCursor3.getCount()>0)
		{
			
			// Starting at the last row makes the loop run once, so with three matches only the
			// third is shown.
			resCursor3.moveToLast();
			
	
			while (resCursor3.isAfterLast() == false)
			{
				// Each null column becomes a single space so the text built below never contains
				// "null".
				dntxt=(resCursor3.getString(0));
				if(dntxt ==null)
					dntxt =" ";
				cttxt =(resCursor3.getString(1));
				if(cttxt ==null)
					cttxt =" ";
				sttxt =(resCursor3.getString(2));
				if(sttxt ==null)
					sttxt =" ";
				cutxt =(resCursor3.getString(3));
				if(cutxt ==null)
					cutxt =" ";
				phtxt =(resCursor3.getString(4));
				if(phtxt ==null)
					phtxt =" ";
				emtxt =(resCursor3.getString(5));
				if(emtxt ==null)
					emtxt =" ";
				wptxt =(resCursor3.getString(6));
				if(wptxt ==null)
					wptxt =" ";
				mktxt =(resCursor3.getString(7));
				if(mktxt ==null)
					mktxt =" ";
		
				// Columns 0 to 6 in order, one per line, except that columns 1 and 2 share a line
				// joined by a comma.
				diagtxt =	dntxt+"\r\n" 
					+cttxt+","+sttxt+"\r\n"
					+cutxt+"\r\n" 
					+phtxt+"\r\n" 
					+emtxt+"\r\n" 
					+wptxt;
				
				resCursor3.moveToNext();
			}
			// custom dialog
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.features);
			dialog.setTitle(mktxt);
			dialog.setCancelable(true);
			TextView text = (TextView) dialog.findViewById(R.id.FeaturesText1);
			text.setText(diagtxt);
			Button button = (Button) dialog.findViewById(R.id.DialogCancel1);
			button.setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick (View v)
					{
						dialog.cancel();
					}
				}
			);
			dialog.show();
		}
		return true;
	}
	/**
	 * Scales by display density and adds 0.5 before truncating, rounding to the nearest pixel.
	 */
	public int GetPixelsFromDips(float dips)
	{
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
	    // Convert the dps to pixels, based on density scale
	    return (int) (dips * scale + 0.5f);
	}
	
	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		boolean handled = false;
		switch (item.getItemId())
		{
			case R.id.menu_res:
				handled = true;
	      Intent ResorceIntent = new Intent(this, mmpsResourcesActivity.class);
	      startActivityForResult(ResorceIntent, 0);
	      break; 
			case R.id.menu_disti:
				handled = true;
	      Intent DistiIntent2 = new Intent(this, mmpsMarketListActivity.class);
	      startActivityForResult(DistiIntent2, 0);
	      break; 
			case R.id.menu_contact:
				handled = true;
	      Intent DistiIntent = new Intent(this, mmpsMarketListActivity.class);
	      startActivityForResult(DistiIntent, 0);
	      break; 
			case R.id.menu_close:
				handled = true;
				Toast.makeText(this, getString(R.string.closemsg), Toast.LENGTH_SHORT).show();
				finish ();
				killApp(true);
	      break; 
			case R.id.menu_share:
				handled = true;
				// Unlike the device page, the share text is a fixed home-page link with no part
				// number.
				Toast.makeText(this, getString(R.string.sharemsg), Toast.LENGTH_SHORT).show();
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/html");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(
							"<a href='http://www.acme.example'>Acme</a> " + getString(R.string.mmps)));
				 startActivity(Intent.createChooser(sharingIntent, "Share using"));
	      break;
	    case R.id.menu_about:
	        handled = true;
	        PackageInfo pinfo = null;
				try {
					pinfo =getPackageManager().getPackageInfo(getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
				  e.printStackTrace();
				}
				String versionName = pinfo.versionName;
	        Toast.makeText(this, "Acme " + getString(R.string.mmps) + " \r\nVersion " +versionName+" \r\n by Acme Devices Inc.  \r\n 100 Example Road \r\n Exampletown ZZ 00000  \r\n www.acme.example", Toast.LENGTH_LONG).show();
	        break; 
		}
		return handled || super.onOptionsItemSelected(item);
	}
	public void xButton (View v)
	{
		switch (v.getId())
		{
			case R.id.logo:
				Intent GroupListIntent = new Intent(v.getContext(), mmpsMainMenu.class);
		    startActivityForResult(GroupListIntent, 0);
				break;
			default:
				Log.d("MMPS", "Default On Click Hit");
		}
	}
	
	/**
	 * Releases every cursor field and the database.
	 */
	protected void onDestroy ()
	{
		super.onDestroy();
	       
		if (resCursor!=null)
			resCursor.close();
		if (resCursor2!=null)
			resCursor2.close();
		if (resCursor3!=null)
			resCursor3.close();
		// The helper is closed only after all three cursors.
		if (dbIngredientHelper!=null)
			dbIngredientHelper.close();
	}

	
	

	/**
	 * Same exit behavior as the device page's killApp.
	 */
	public static void killApp(boolean killSafely) {

	    if(killSafely) {

	        // Run finalizers on exit, then terminate the virtual machine.
	        System.runFinalizersOnExit(true);
	        System.exit(0);
	    }
	    else {
	    	// Kill the process immediately.
	    	android.os.Process.killProcess(android.os.Process.myPid());
	    }
	}

}
