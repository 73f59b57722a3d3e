/*
 * Shows every contact row from the database in a filterable list. On a tap it looks that row up
 * again by its id and shows its region, phone and email in a popup dialog. onCreate creates and
 * opens an IngredientHelper, queries all contacts into conCursor and binds it through
 * IngredientAdapter, which fills each row with IngredientHolder and the helper's column readers.
 * The click handler refills rgtxt, phtxt, emtxt and conCursor2, which persist from one tap to the
 * next. The options menu, logo button and back key move to other screens, share a message, show
 * version info or end the process, and back and onDestroy both close the cursors and the helper.
 */
package com.microchip.andriod;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.microchip.andriod.mmps.R;

public class mmpsContactListActivity extends Activity {
	
  /**
   * Used by onCreate and by every row binding, so it must stay open while the list is shown; it is
   * closed on back and in onDestroy.
   */
  private IngredientHelper dbIngredientHelper = null;
  private Cursor conCursor = null;
  private Cursor conCursor2 = null;
  private IngredientAdapter adapter = null;
  /**
   * These three fields hold the last selected contact's region, phone and email; the initial
   * labels remain until a lookup fills them.
   */
  private String rgtxt = "Region";
  private String phtxt = "Phone";
  private String emtxt = "Email";
/* Handles onCreate*/  
  @Override
  public void onCreate(Bundle savedInstanceState) {
	  // Any exception during setup is only logged, so the activity stays on screen with as much of
	  // the list as was set up before the failure.
	  try {
		  //super.onCreate
	      super.onCreate(savedInstanceState);
	      // Load Contacts XML
	      setContentView(R.layout.contacts);
	      // Load XML ListView
	      ListView contactListView = (ListView) findViewById(R.id.conlistview);
	      // Set DB Helper
	      dbIngredientHelper = new IngredientHelper(mmpsContactListActivity.this);
	      // Create DB if none exists
			dbIngredientHelper.createDatabase();
			// Open DB Cursor
			dbIngredientHelper.openDataBase();
		    // Get Cursor for all contacts
			conCursor = dbIngredientHelper.getContactsCursor("all");
			// A managed cursor is deactivated and requeried along with the activity lifecycle.
			startManagingCursor(conCursor);
			//initialize Adapter and assign to listview
			adapter = new IngredientAdapter(conCursor);
			// CursorAdapter needs an _id column in the cursor, and that value comes back as the id
			// argument of onItemClick.
			contactListView.setAdapter(adapter);	  
			// Enable search Filter
			contactListView.setTextFilterEnabled(true);
			//setup list click listerners for items 
			contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View v, int position, final long id) {
	            /* Get Information from DB */
	            //translate id from long to string an assign to seliD
	            String seliD = "" + id;	
	            // Get Cursor for the selected contact
	  		    conCursor2 = dbIngredientHelper.getContactsCursor(seliD); 
	  			startManagingCursor(conCursor2);
	  			// Starting on the last row and stepping forward makes the loop body run once,
	  			// reading only the last matching row. With no rows, moveToLast fails and
	  			// isAfterLast is true, so the three fields keep their previous values.
	  			conCursor2.moveToLast();	  		    	
	  	      		while ( !conCursor2.isAfterLast() ) {
	  		    		// Columns are read by position, so the query must put region, phone and
	  		    		// email at positions 1, 2 and 3.
	  		    		rgtxt = conCursor2.getString(1);	  		    	
	  		    		phtxt = conCursor2.getString(2);	
	  		    		emtxt = conCursor2.getString(3);
	  		    	conCursor2.moveToNext();
	  	      		}
	  		    //create popup dialog
	  			final Dialog dialog = new Dialog(mmpsContactListActivity.this);
	  			//set dialog message
	  			dialog.setContentView(R.layout.features);
	  			// The region becomes the dialog title, and phone and email go into the body text,
	  			// separated by blank lines.
	  			dialog.setTitle(rgtxt); 
	  			// A cancelable dialog can be dismissed with the back key as well as with the
	  			// Cancel button.
	  			dialog.setCancelable(true);
	  			TextView text = (TextView) dialog.findViewById(R.id.FeaturesText1);
	  			text.setText("\n\r\n\rPhone:" + phtxt + "\n\r\n\rEmail:" + emtxt);
	  			ImageView image = (ImageView) dialog.findViewById(R.id.logo);
	  			image.setImageResource(R.drawable.icon);
	  			
	  			Button dialogButton = (Button) dialog.findViewById(R.id.DialogCancel1);
	  	        dialogButton.setOnClickListener(new View.OnClickListener() {
	  	            @Override
	  	            public void onClick(View v) {
	  	                dialog.cancel();
	  	            }
	  	        });
	  	        dialog.show(); //show dialog
	            }
			});
        }catch (Exception e) {
        	Log.e("ERROR", "ERROR IN CODE: " + e.toString());  
	        e.printStackTrace();
	        }
        }

/* Button Events */
  public void xButton(View v) {
	  // Only the logo view opens the main menu; any other view routed here is logged and ignored.
	  switch (v.getId()) {
		  case R.id.logo: {
					  Intent GroupListIntent = new Intent(v.getContext(), mmpsMainMenu.class);
					  startActivityForResult(GroupListIntent, 0);
					  break;
		  }
		  default: {
			   Log.d("MMPS", "Default On Click Hit");
			    break;
		  	}
	  }
  }
  
/* Handles Back Button*/  
  @Override
  public void onBackPressed()
  {
      // An empty intent with RESULT_OK goes back to whichever activity started this one for a
      // result.
      Intent intentb = new Intent();
      setResult(RESULT_OK, intentb);
  		
  		// The null checks cover a failed onCreate that never assigned these fields, and conCursor2
  		// stays null until an item is tapped.
  		if (conCursor != null) {
  			conCursor.close();
		}
  		if (conCursor2 != null) {
  			conCursor2.close();
		}
			//close db
  		if (dbIngredientHelper != null) {
  			dbIngredientHelper.close();
		}
      // finish takes the place of the default back handling, so the cleanup above runs before the
      // activity ends.
      finish();                
  }

/* Handles onDestroy */
  @Override
	protected void onDestroy() {
	    super.onDestroy();
	    
  		if (conCursor != null) {
  			conCursor.close();
		}
  		if (conCursor2 != null) {
  			conCursor2.close();
		}

  		if (dbIngredientHelper != null) {
  			dbIngredientHelper.close();
		}
	}	

/*      Menu Items Start             */  
  @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
		// menu_contact and menu_disti both open mmpsMarketListActivity.
		switch (item.getItemId()) {
		case R.id.menu_share:
    		Toast.makeText(mmpsContactListActivity.this, mmpsContactListActivity.this.getString(R.string.sharemsg), Toast.LENGTH_SHORT).show();
    		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND); 
			// Html.fromHtml turns the snippet into styled text, and the chooser lets the user pick
			// which app sends it.
			sharingIntent.setType("text/html"); 
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml("<a href='http://www.vendor.example'>Example Corp</a> " + mmpsContactListActivity.this.getString(R.string.mmps)));    
			startActivity(Intent.createChooser(sharingIntent, "Share using")); 
			break;
		case R.id.menu_res:
    		Intent ResorceIntent = new Intent(mmpsContactListActivity.this, mmpsResourcesActivity.class);
    		startActivityForResult(ResorceIntent, 0);
			break;
		case R.id.menu_contact:
			Intent DistiIntent = new Intent(mmpsContactListActivity.this, mmpsMarketListActivity.class);
    		startActivityForResult(DistiIntent, 0);
			break;
		case R.id.menu_disti:
			Intent DistiIntent2 = new Intent(mmpsContactListActivity.this, mmpsMarketListActivity.class);
    		startActivityForResult(DistiIntent2, 0);
			break;
		case R.id.menu_close:
    		Toast.makeText(mmpsContactListActivity.this, mmpsContactListActivity.this.getString(R.string.closemsg), Toast.LENGTH_SHORT).show();
    		finish();
    		// Exiting the process right after finish means later lifecycle callbacks may never run.
    		killApp(true);
			break;
		case R.id.menu_about:
		    // Flags of 0 request only basic package info, which is enough to read versionName.
		    PackageInfo pinfo = null;
			try {
				pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} 
			
			String versionName = pinfo.versionName;	
			Toast.makeText(mmpsContactListActivity.this, "Example Corp " + getString(R.string.mmps) + " \r\nVersion " + versionName + " \r\n by Example Corp Inc.  \r\n 100 Sample Street \r\n Sample City XX 00000  \r\n www.vendor.example", Toast.LENGTH_LONG).show();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		
		return result;
	}	  
/* Menu Items End*/

/* Shuts down the app */
  public static void killApp(boolean killSafely) {
	    // With false this method does nothing; with true it exits the process with status 0.
	    if (killSafely) {
	      System.runFinalizersOnExit(true);

	      System.exit(0);
	    }
	  }

/* Define Listview format */	  
  static class IngredientHolder {
    private TextView name=null;
    private TextView row2text=null;
    
    IngredientHolder(View row) {
      name=(TextView)row.findViewById(R.id.TitleText);
      row2text=(TextView)row.findViewById(R.id.Row2Text);
    }
    
    /**
     * Reads the cursor's current row through the helper's accessors, so the cursor must already
     * sit on the row to be shown.
     */
    void populateFrom(Cursor c, IngredientHelper r) {
      name.setText(r.getName(c));
      row2text.setText(r.getCol2(c));
    }
  }
 /* End List View Format */ 

/* Define Adapter for list view */
  class IngredientAdapter extends CursorAdapter {
    /**
     * The two-argument CursorAdapter constructor uses the activity as context and turns on
     * automatic requery when the data changes.
     */
    IngredientAdapter(Cursor c) {
      super(mmpsContactListActivity.this, c);
    }

    @Override
    public void bindView(View row, Context ctxt, Cursor c) {
      // Row views come only from newView, so the tag is always the IngredientHolder set there.
      IngredientHolder holder=(IngredientHolder)row.getTag();

      holder.populateFrom(c, dbIngredientHelper);
    }

    @Override
    public View newView(Context ctxt, Cursor c, ViewGroup parent) {
      LayoutInflater inflater=getLayoutInflater();
      // Passing the parent with false gives the row the list's layout params without attaching it
      // to the list here.
      View row=inflater.inflate(R.layout.row, parent, false);
      IngredientHolder holder=new IngredientHolder(row);

      row.setTag(holder);

      return(row);
    }
  }
/* End Define Adapter for list view  Adapter Events*/
}
