/*
 * Shows the distributor market list from IngredientHelper and sends the selected market's _id to
 * the region list. onCreate opens the database and binds the market cursor to the list through the
 * same holder-and-adapter pattern as the main menu. The cursor and helper stay open until a back
 * press, a qualifying swipe or onDestroy closes them. A wide horizontal fling acts like the back
 * button: it sets RESULT_OK, closes the database objects and finishes. The options menu matches
 * the main menu's, except that About shows the package version in a toast instead of opening a
 * screen.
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

public class mmpsMarketListActivity extends Activity {


	private IngredientHelper dbIngredientHelper = null;
	private Cursor grpCursor = null;
	private IngredientAdapter adapter = null;
	private GestureDetector mGestureDetector;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		mGestureDetector = new GestureDetector(this, new mmpsGestureListener());
		
		try {
		super.onCreate(savedInstanceState);			
		setContentView(R.layout.sales);
		ListView groupListView = (ListView) findViewById(R.id.saleslistview);
		dbIngredientHelper = new IngredientHelper(this);
    	dbIngredientHelper.createDatabase();
    	dbIngredientHelper.openDataBase();
				
		// Get all distributor markets
    	grpCursor = dbIngredientHelper.getDistiMkCursor("all");
    	// As on the main menu, the activity deactivates and requeries this cursor with its own
    	// stop and restart.
    	startManagingCursor(grpCursor);
        adapter = new IngredientAdapter(grpCursor);
        groupListView.setAdapter(adapter);
                
        groupListView.setOnTouchListener( new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				Log.i("MMPS", "onTouch Hit");
			 	    // The detector sees every touch on the list; returning false still lets the
			 	    // ListView scroll and take clicks.
			 	    mGestureDetector.onTouchEvent(event);
				Log.i("MMPS", "onTouch Hit 2");
					return false;
			}
		});
        groupListView.setTextFilterEnabled(true);
	    
	    groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	           @Override
	           public void onItemClick(AdapterView<?> a, View v, int position, long id) {
	        		// The cursor _id as text; every row goes to the region list whatever its
	        		// value.
	        		String seliD = "" + id;
	        		   Intent GroupFamIntent = new Intent(v.getContext(), mmpsRegionListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//launches the region list
	            	   GroupFamIntent.putExtra("_id",seliD );  //pass selected id along to next screen
		               startActivityForResult(GroupFamIntent, 0);
	           }
	      });
		
		}catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE: " + e.toString());
			e.printStackTrace();
			finish();
		}		
		
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
       
        if (mGestureDetector.onTouchEvent(event)) {
        	Log.i("MMPS", "onTouchEvent Hit If");
        	return true;
        }
        Log.i("MMPS", "onTouchEvent Hit Else");
        return false;
    }  	
    
	/**
	 * Only the logo is handled, by starting a new main menu above this screen; other views are
	 * only logged.
	 */
	public void xButton(View v) {
    	switch (v.getId()){
    	case R.id.logo:{
    		Intent GroupListIntent = new Intent(v.getContext(), mmpsMainMenu.class);
		     startActivityForResult(GroupListIntent, 0);
		    	break;    		
    	}
    	default:{
    		Log.d("MMPS", "Default On Click Hit");
    		break;
    	}
    	}
	}	
	@Override
    public void onBackPressed(){
		// Mirrors the main menu's back handling: RESULT_OK with an empty intent, then the cursor
		// and helper are closed before finish.
		Intent intentb = new Intent();
        setResult(RESULT_OK,intentb);
		// Close the cursor	
		if (grpCursor != null) {
			grpCursor.close();
		}
		if (dbIngredientHelper != null) {
			dbIngredientHelper.close();
		}		
		finish();
    	 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null checks cover an onCreate that failed before these fields were assigned.
		if (grpCursor != null) {
			grpCursor.close();
		}
		
		if (dbIngredientHelper != null) {
			dbIngredientHelper.close();
		}

	}		
	
	//Create the options menu
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.menu, menu);
		return true;
	}
	
	//Respond to the options menu items
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case R.id.menu_about:
	    	// Reads versionName for this package from the package manager and shows it with fixed
	    	// text in a long toast.
	    	String version = "";
			  PackageInfo pinfo = null;
			  try {
				pinfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			  version = pinfo.versionName;
			Toast.makeText(this, "Vendor " + getString(R.string.mmps) + " \r\nVersion " + version + " \r\n by Vendor Devices Co.  \r\n 1 Sample Way \r\n Sampleville ZZ 00000  \r\n www.vendor.example", Toast.LENGTH_LONG).show();
	    
	        return true;

	    case R.id.menu_disti:
	    	Intent DistiIntent = new Intent(this, mmpsMarketListActivity.class);
			startActivityForResult(DistiIntent, 0);
	        return true;
	        
	    // menu_disti and menu_contact both start this same market list again, on top of the
	    // current one.
	    case R.id.menu_contact:	    	
	    	Intent DistiIntent2 = new Intent(this, mmpsMarketListActivity.class);
			startActivityForResult(DistiIntent2, 0);		    	
	    	return true;
	    	
	    case R.id.menu_res:
	    	Intent ResorceIntent = new Intent(this, mmpsResourcesActivity.class);
			startActivityForResult(ResorceIntent, 0);
	    	return true;		    	
	    	
	    case R.id.menu_share:
	    	
	    	Toast.makeText(this, getString(R.string.sharemsg), Toast.LENGTH_SHORT).show();   
			Intent iSendTo = new Intent(Intent.ACTION_SEND);
			iSendTo.setType("text/html");
			iSendTo.putExtra(
			       android.content.Intent.EXTRA_TEXT,
			       Html.fromHtml("<a href='http://www.vendor.example'>Vendor</a> " + getString(R.string.mmps)));
			       startActivity(Intent.createChooser(iSendTo, "Share using"));  
			return true;
	    	
	    case R.id.menu_close:

	    	Toast.makeText(this, getString(R.string.closemsg), Toast.LENGTH_SHORT).show();   
	    	finish();
    		// finish runs first, but killApp then ends the whole process at once.
    		mmpsMarketListActivity.killApp(true);
			return true;
	       
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
	
	public static void killApp( boolean killSafely ){
	    if ( killSafely ){
	          System.runFinalizersOnExit(true);
	          System.exit(0);
	    }
	}	
	
	/**
	 * Same holder as the main menu's: one per row view, stored in its tag by newView and read back
	 * in bindView.
	 */
	static class IngredientHolder {
		  private TextView name = null;
		  private TextView row2text = null;

		  IngredientHolder(View row) {
		    name = (TextView)row.findViewById(R.id.TitleText);
		    row2text = (TextView)row.findViewById(R.id.Row2Text);
		  }

		  void populateFrom(Cursor c, IngredientHelper r) {
		    name.setText(r.getName(c));
		    row2text.setText(r.getCol2(c));
		  }
		}
		
class IngredientAdapter extends CursorAdapter {
	  IngredientAdapter(Cursor c) {
	    super(mmpsMarketListActivity.this, c);
	  }
	  
	  @Override
	  public void bindView(View row, Context ctxt, Cursor c) {
	    IngredientHolder holder = (IngredientHolder)row.getTag();

	    holder.populateFrom(c, dbIngredientHelper);
	  }

	  @Override
	  public View newView(Context ctxt, Cursor c, ViewGroup parent) {
	    // attachToRoot is false so the ListView can add the row itself.
	    View row = getLayoutInflater().inflate(R.layout.row, parent, false);
	    IngredientHolder holder = new IngredientHolder(row);

	    row.setTag(holder);

	    return(row);
	  }
	}	

/**
 * Closes this screen on a qualifying fling by repeating onBackPressed's steps inline instead of
 * calling it.
 */
class mmpsGestureListener extends GestureDetector.SimpleOnGestureListener {

	@Override
	public boolean onFling (MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
		

			// e1 is null when the detector saw no down event; then there is no swipe to measure.
			if (e1 == null) return false;
			Log.d("d",e1.toString());
			Log.d("e2", e2.toString());
			// Check movement along the Y-axis. If it exceeds a maxHeight, then it's probably not a swipe
			if (Math.abs(e1.getX() - e2.getX()) > 120 && Math.abs(velocityX) > 200 && Math.abs(e1.getY() - e2.getY()) < 250) {
				Intent intent = new Intent();
		        setResult(RESULT_OK,intent);
				// Close the cursor	
				if (grpCursor != null) {
					grpCursor.close();
				}
				if (dbIngredientHelper != null) {
					dbIngredientHelper.close();
				}	
				Log.i("MMPS", "Swipe Left");
				finish();
				return true;
			}else {
				Log.i("MMPS", "Swipe Right");
				return false;
			} 

	}
}
}
