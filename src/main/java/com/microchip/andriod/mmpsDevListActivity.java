/*
 * Shows either the devices for one family id or the results of a text search, and opens
 * mmpsDevPageActivity for the tapped device. The launching intent picks the query: "src_txt" takes
 * precedence over "fam_id", so the same screen serves the drill-down from mmpsDevGroupListActivity
 * and a search. The resulting cursor feeds IngredientAdapter, which fills each row through
 * IngredientHolder and the shared IngredientHelper. An empty result shows the layout's
 * android.R.id.empty view instead of the list. Back and onDestroy close devlistCursor and the
 * helper, and the menu and logo button work as in the other list screens.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.microchip.andriod.mmps.R;

public class mmpsDevListActivity extends Activity {
	
  private IngredientHelper dbIngredientHelper = null;
  /**
   * Stays null when the intent has no extras; in that case no adapter or empty view is set.
   */
  private Cursor devlistCursor = null;
  private IngredientAdapter adapter = null;
  
/* Handles onCreate*/  
  @Override
  public void onCreate(Bundle savedInstanceState) {
	  try {
		  //super.onCreate
	      super.onCreate(savedInstanceState);
	      // Load Groups XML
	      setContentView(R.layout.grplist);
	      // Load XML ListView
	      ListView groupListView = (ListView) findViewById(R.id.grplistview);
	      // Set DB Helper
	      dbIngredientHelper = new IngredientHelper(mmpsDevListActivity.this);
	      // Create DB if none exists
			dbIngredientHelper.createDatabase();
			// Open DB Cursor
			dbIngredientHelper.openDataBase();
		    // Get Cursor for the device list
			Bundle extras = getIntent().getExtras();
			// Without extras the list is left unbound, but the filter and click listener below are
			// still set.
			if(extras !=null)
			{
			    String value = extras.getString("fam_id");
			    // Either key may be absent, and an absent key reads as null.
			    String srcvalue = extras.getString("src_txt");
			    //Check for Modifier Text to Determine Source
			    if(srcvalue!=null)
			    {
			    	//Text Search
			    	devlistCursor = dbIngredientHelper.getDevSrchCursor(srcvalue);
			    
			    }else {
			    	//ID search
			    	devlistCursor = dbIngredientHelper.getDevCursor(value);
			    	}
			    
			    
			    // A managed cursor is deactivated and requeried along with the activity lifecycle.
			    startManagingCursor(devlistCursor);
				//initialize Adapter and assign to listview
				adapter = new IngredientAdapter(devlistCursor);
				groupListView.setAdapter(adapter);	
				//set Empty View
			    groupListView.setEmptyView(findViewById(android.R.id.empty));
			}
			
			// Enable search Filter
			groupListView.setTextFilterEnabled(true);
			//setup list click listerners for items 
			groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View v, int position, final long id) {
	            //translate id from long to string an assign to seliD
	            String seliD = "" + id;	
	            // With CLEAR_TOP, if mmpsDevPageActivity is already in the task, the activities
	            // above it are finished and that instance is brought forward instead of a new one
	            // being stacked.
	            Intent ProdIntent = new Intent(v.getContext(), mmpsDevPageActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            //send seliD to next activity
	      		ProdIntent.putExtra("fam_id", seliD);  
	      		startActivityForResult(ProdIntent, 0);
	            }
			});
        }catch (Exception e) {
        	// A setup failure is only logged, so the activity stays open with the list unbound or
        	// partly bound.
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
/* End Button Events */
  
/* Handles Back Button*/  
  @Override
  public void onBackPressed()
  {
      Intent intentb = new Intent();
      setResult(RESULT_OK, intentb);
  		
  		// The null checks cover a failed onCreate or a start without extras.
  		if (devlistCursor != null) {
  			devlistCursor.close();
		}
  		if (dbIngredientHelper != null) {
  			dbIngredientHelper.close();
		}
      // finish takes the place of the default back handling, so the cleanup above runs first.
      finish();                
  }

/* Handles onDestroy */
  @Override
	protected void onDestroy() {
	    super.onDestroy();
	    
  		if (devlistCursor != null) {
  			devlistCursor.close();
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
    		Toast.makeText(mmpsDevListActivity.this, mmpsDevListActivity.this.getString(R.string.sharemsg), Toast.LENGTH_SHORT).show();
    		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND); 
			sharingIntent.setType("text/html"); 
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml("<a href='http://www.vendor.example'>Example Corp</a> " + mmpsDevListActivity.this.getString(R.string.mmps)));    
			startActivity(Intent.createChooser(sharingIntent, "Share using")); 
			break;
		case R.id.menu_res:
    		Intent ResorceIntent = new Intent(mmpsDevListActivity.this, mmpsResourcesActivity.class);
    		startActivityForResult(ResorceIntent, 0);
			break;
		case R.id.menu_contact:
			Intent DistiIntent = new Intent(mmpsDevListActivity.this, mmpsMarketListActivity.class);
    		startActivityForResult(DistiIntent, 0);
			break;
		case R.id.menu_disti:
			Intent DistiIntent2 = new Intent(mmpsDevListActivity.this, mmpsMarketListActivity.class);
    		startActivityForResult(DistiIntent2, 0);
			break;
		case R.id.menu_close:
    		Toast.makeText(mmpsDevListActivity.this, mmpsDevListActivity.this.getString(R.string.closemsg), Toast.LENGTH_SHORT).show();
    		finish();
    		killApp(true);
			break;
		case R.id.menu_about:
		    PackageInfo pinfo = null;
			try {
				pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} 
			
			String versionName = pinfo.versionName;	
			Toast.makeText(mmpsDevListActivity.this, "Example Corp " + getString(R.string.mmps) + " \r\nVersion " + versionName + " \r\n by Example Corp Inc.  \r\n 100 Sample Street \r\n Sample City XX 00000  \r\n www.vendor.example", Toast.LENGTH_LONG).show();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		
		return result;
	}	
/* Menu Items End*/

/* Shuts down the app */
  public static void killApp(boolean killSafely) {
	    // True exits the VM with status 0, and false kills this process by its own pid.
	    if (killSafely) {
	      System.runFinalizersOnExit(true);

	      System.exit(0);
	    } else {
	      android.os.Process.killProcess(android.os.Process.myPid());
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
     * Reads whatever row the cursor currently sits on, through the helper's accessors.
     */
    void populateFrom(Cursor c, IngredientHelper r) {
      name.setText(r.getName(c));
      row2text.setText(r.getCol2(c));
    }
  }
 /* End List View Format */ 

/* Define Adapter for list view */
  class IngredientAdapter extends CursorAdapter {
    IngredientAdapter(Cursor c) {
      super(mmpsDevListActivity.this, c);
    }

    @Override
    public void bindView(View row, Context ctxt, Cursor c) {
      // Row views come only from newView, so this tag is always the holder set there.
      IngredientHolder holder=(IngredientHolder)row.getTag();

      holder.populateFrom(c, dbIngredientHelper);
    }

    @Override
    public View newView(Context ctxt, Cursor c, ViewGroup parent) {
      LayoutInflater inflater=getLayoutInflater();
      // Passing the parent with false gives the row the list's layout params without attaching it
      // here.
      View row=inflater.inflate(R.layout.row, parent, false);
      IngredientHolder holder=new IngredientHolder(row);

      row.setTag(holder);

      return(row);
    }
  }
/* End Define Adapter for list view  Adapter Events*/
}
