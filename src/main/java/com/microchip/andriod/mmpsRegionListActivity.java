/*
 * Shows a list of rows fetched for an "_id" passed in by the launching screen, and lets the user
 * open one row or swipe back. onCreate opens the IngredientHelper database, asks it for a cursor
 * keyed by that id, and binds the cursor through IngredientAdapter. The adapter inflates each row
 * view once and caches its two TextViews in an IngredientHolder tag, so bindView only fills in
 * text. A tapped row's id is passed on as "_id" to mmpsDistiListActivity. The cursor and the
 * helper are shared fields, closed on back press, on a qualifying fling and in onDestroy, so any
 * new exit path should close them the same way.
 */
package com.microchip.andriod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.microchip.andriod.mmps.R;

public class mmpsRegionListActivity  extends Activity
{
	// Database variables
	private IngredientHelper dbIngredientHelper  = null;	
	/**
	 * Cursor from getDistiRegCursor. It stays null when the launching intent carries no extras,
	 * which is why every close call checks it first.
	 */
	private Cursor grpCursor = null;  

	/**
	 * Stays null in the no-extras case as well, and the list then has no adapter.
	 */
	private IngredientAdapter adapter = null;

    /**
     * Used by both the list's touch listener and the activity's own onTouchEvent, so a fling is
     * seen whether it starts on the list or elsewhere on the screen.
     */
    private GestureDetector mGestureDetector;   
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		// horizontal swipe returns to the previous page
		mGestureDetector = new GestureDetector(this, new mmpsGestureListener());
		
		// Any exception during setup is only logged. A failed database open therefore leaves an
		// empty screen instead of closing the activity.
		try 
		{					
			super.onCreate(savedInstanceState);		
			// The layout must be set before findViewById below, or the list lookup returns null.
			setContentView(R.layout.sales);
	
			ListView groupListView = (ListView) findViewById(R.id.saleslistview);
			
			// make database
			dbIngredientHelper  = new IngredientHelper(this);
			// The helper must be created and opened before the cursor query. It stays referenced
			// afterwards because bindView reads each row's columns through it.
			dbIngredientHelper.createDatabase();
			dbIngredientHelper.openDataBase();
			
			// Get parameters
			Bundle extras = getIntent().getExtras();
			if (extras != null) 
			{   
				// The id arrives as a string extra. If the key is absent, getString returns null
				// and that null is what gets passed to the query.
				String value = extras.getString("_id");
				
				grpCursor = dbIngredientHelper.getDistiRegCursor(value);	
				// Hands the cursor to the activity lifecycle, which deactivates it when the
				// activity stops and requeries it when the activity restarts.
				startManagingCursor(grpCursor);
				 
				adapter = new IngredientAdapter(grpCursor);
				groupListView.setAdapter(adapter);
				
		        // Only attached when extras exist. Without them, flings on the list area are not
		        // fed to the detector.
		        groupListView.setOnTouchListener(new View.OnTouchListener() {
		            
		        	// swipe left or right
		        	@Override
		            public boolean onTouch(View v, MotionEvent event) {
		                // Pass the event to the gesture detector; returning false lets the list handle it too
		            	mGestureDetector.onTouchEvent(event);
		            	// Returning false leaves the event unconsumed, so scrolling and item
		            	// clicks still work while the detector watches for flings.
		            	return false;
		            }
		        });
							
			}
			
			// Lets typed characters filter the list; this relies on whatever filtering the adapter
			// provides.
			groupListView.setTextFilterEnabled(true); 
			
			groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{  			    			   
				@Override  
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
				{  		
					// CursorAdapter passes the row's _id column as id. Here it is turned into the
					// same string form this screen reads, so 42 becomes "42".
					String seliD = id + "";

					// With CLEAR_TOP, if an mmpsDistiListActivity is already in the task, the
					// activities above it are removed and that instance receives this intent.
					Intent GroupFamIntent = new Intent(v.getContext(), mmpsDistiListActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					GroupFamIntent.putExtra("_id", seliD);
					startActivityForResult(GroupFamIntent, 0);				
				}  
			});			
		}   
		catch (Exception e) 
		{
			Log.e("ERROR", "ERROR IN CODE: " + e.toString());  
			e.printStackTrace();	
		}			
	}

    // Handle swipe actions
	public boolean onTouchEvent(MotionEvent event){ 
	    // True only when a listener callback reports the event handled. In mmpsGestureListener
	    // that happens only for a qualifying fling, which has already finished the activity.
	    if (mGestureDetector.onTouchEvent(event)) {
	        Log.i("MMPS", "onTouchEvent Hit If");
	    	return true;
	    }
	    else {
		    Log.i("MMPS", "onTouchEvent Hit Else");
		    return false;
	    }
	}
	
	// Handle general button clicks
	public void xButton(View v)
	{		
		// Click Handler
		switch (v.getId()) 
		{
			// The logo opens the main menu on top of this screen without finishing it.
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
	
	// handle hard back press
	public void onBackPressed()
	{
    	// Make sure we are closing the cursor and database 
    	Intent intentb = new Intent();
    	// The result is set before finish so that a caller that used startActivityForResult
    	// receives RESULT_OK with an empty intent.
    	setResult(RESULT_OK, intentb);
    	
    	// Closed here, before finish, so the database is released as soon as the user leaves by
    	// the back key.
    	if (grpCursor != null) grpCursor.close();
    	if (dbIngredientHelper != null) dbIngredientHelper.close();

	    this.finish();
	}

	protected void onDestroy() 
	{
	    // Covers exits that do not go through onBackPressed or a fling.
	    super.onDestroy();
	    
	    if (grpCursor != null) grpCursor.close();
    	if (dbIngredientHelper != null) dbIngredientHelper.close();
	}
	
	
		
	//--- Menu handler class
	public boolean onCreateOptionsMenu(Menu menu) {	
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.layout.menu, menu);	
	    return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Items that break fall through to the final return true. Items that return directly skip
	    // it, and unknown ids go to the superclass.
	    switch (item.getItemId()) {
	    // The contact and disti items both open mmpsMarketListActivity.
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
			PackageInfo pinfo = null;
			try {
				pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			String versionName = pinfo.versionName;
			// The about text is built from the app-name string resource plus the installed
			// versionName.
			Toast.makeText(this,  "Acme " + getString(R.string.mmps) +  " \r\n" +
					"Version " + versionName + " \r\n " +
					"by Acme Devices Corp. " + " \r\n" +
				 	" 123 Sample Street" + " \r\n" +
				 	" Anytown ZZ 00000 " +" \r\n" + 
				 	" www.acme.example",Toast.LENGTH_LONG).show();
	        return true;  
	    // The activity is finished first, then killApp(true) exits the whole process.
	    case R.id.menu_close:
			Toast.makeText(this, getString(R.string.closemsg), Toast.LENGTH_SHORT).show();
		    this.finish();
			killApp(true);
	        return true;  	        
	    case R.id.menu_share:	    
	    	Toast.makeText(this, getString(R.string.sharemsg), Toast.LENGTH_SHORT).show();
			// The chooser lists every app that accepts an ACTION_SEND of type text/html carrying
			// the link text.
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/html");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
					Html.fromHtml("<a href='http://www.acme.example'>Acme</a> " + getString(R.string.mmps)));
			startActivity(Intent.createChooser(sharingIntent, "Share using"));
	        return true;  	    
	    	
	    default:
	       return super.onOptionsItemSelected(item);
	    }
	    return true;
	}
	
	
	//--- Class to handle killing of the app.
	public static void killApp(boolean killSafely) 
	{
	    // Called with false, this method does nothing.
	    if (killSafely) 
	    {
	        // Run finalizers on exit
	        System.runFinalizersOnExit(true);
	     
	        // Force the app to close down completely instead of staying in the background
	        System.exit(0);
	    } 
	}	
	//--- End menu handler class
	
	
	//---------------------------------------------------------------------------------------------
	// Static class to control the list of ingredients
	static class IngredientHolder 
	{
		private TextView name = null;
		private TextView row2text = null;

		IngredientHolder(View row) 
		{
			// The view lookups run once per inflated row, not on every bind.
			name = (TextView) row.findViewById(R.id.TitleText);
			row2text = (TextView) row.findViewById(R.id.Row2Text);
		}

		void populateFrom(Cursor c, IngredientHelper h) 
		{
			// CursorAdapter moves the cursor to the row's position before bindView, so getName and
			// getCol2 read the current row.
			name.setText(h.getName(c));
			row2text.setText(h.getCol2(c));
		}
	}

	/**
	 * A non-static inner class, because it needs dbIngredientHelper and getLayoutInflater from the
	 * enclosing activity.
	 */
	class IngredientAdapter extends CursorAdapter 
	{
		IngredientAdapter(Cursor c) 
		{
			super(mmpsRegionListActivity.this, c);
		}

		@Override
		public void bindView(View row, Context ctxt, Cursor c) 
		{
			// The tag was set in newView. Recycled row views keep their holder, so this cast
			// always finds one.
			IngredientHolder holder = (IngredientHolder) row.getTag();

			holder.populateFrom(c, dbIngredientHelper);
		}

		@Override
		public View newView(Context ctxt, Cursor c, ViewGroup parent) 
		{
			// attachToRoot is false because the ListView adds the row itself.
			View row = getLayoutInflater().inflate(R.layout.row, parent, false);
			IngredientHolder holder = new IngredientHolder(row);

			row.setTag(holder);

			return (row);
		}
	}
	// End static class to control the list of ingredients
	//-------------------------------------------------------------------------------------------------
	
	
	// horizontal swipe returns to the previous page
	class mmpsGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
		{

			// e1 is null when the detector saw no down event; then there is no swipe to measure.
			if (e1 == null) return false;
			Log.d("d", e1.toString() );
			Log.d("e2", e2.toString() );
			// Worked example: a 150 px fling at 300 px/s with 40 px vertical drift passes, because
			// 150 > 120, 300 > 200 and 40 < 250. A 100 px fling fails the distance test. Since
			// absolute values are compared, either horizontal direction qualifies.
			if (Math.abs(e1.getX() - e2.getX()) > 120 && Math.abs(velocityX) > 200
					&& (Math.abs(e1.getY() - e2.getY()) < 250)) 
			{
		    	// Make sure we are closing the cursor and database 
		    	Intent intentb = new Intent();
		    	// Does the same cleanup as onBackPressed, so a swipe back leaves the caller with
		    	// the same result and a closed database.
		    	setResult(RESULT_OK, intentb);
		    	
		    	if (grpCursor != null) grpCursor.close();
		    	if (dbIngredientHelper != null) dbIngredientHelper.close();
		    		    	
				Log.i("MMPS", "Swipe Left");
			    mmpsRegionListActivity.this.finish();
				return true;
			}
			else
			{
				// The log text is fixed: every non-qualifying fling logs this, and every
				// qualifying one in either direction logs "Swipe Left".
				Log.i("MMPS", "Swipe Right");
				return false;
			}
		}

	} 	
	
	
}
