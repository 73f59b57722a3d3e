/*
 * Lists application subcategories for the "cat_id" extra, using IngredientHelper's app subcategory
 * cursor, and opens mmpsAppFamListActivity with the tapped row's id as "fam_id". The helper and
 * cursor live in fields shared by onCreate, the row adapter, the fling listener, onBackPressed and
 * onDestroy. A long horizontal fling or the back button sets RESULT_OK, closes both and finishes.
 * The options menu offers share, resources, market list, about and a process-ending exit.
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
import android.view.LayoutInflater;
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

public class mmpsAppSubCatListActivity  extends Activity  {
    /**
     * Its getters supply each row's text, so it must stay open while the list binds rows.
     */
    private IngredientHelper dbIngredientHelper=null;
    private Cursor catCursor=null;
    private IngredientAdapter adapter=null;
    private GestureDetector mGestureDetector;


    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	// Created ahead of the rest of setup because the list's touch listener and the activity's
    	// onTouchEvent both forward events to it.
    	mGestureDetector = new GestureDetector(this, new mmpsGestureListener());
          
        // Any failure during setup is logged and swallowed, leaving a partly built screen rather
        // than a crash.
        try{super.onCreate(savedInstanceState);
            setContentView(R.layout.grplist);
          
            ListView groupListView = (ListView)findViewById(R.id.grplistview);
            dbIngredientHelper = new IngredientHelper(this);
            // Run in this order so the database exists before it is opened.
            dbIngredientHelper.createDatabase();
            dbIngredientHelper.openDataBase();
            /* Get sub-category cursor from db */
            final Bundle extras = this.getIntent().getExtras();
        	// With no extras the list gets no adapter or gesture listener, but the click listener
        	// below is still set.
        	if (extras != null) {
        		final String value = extras.getString("cat_id");

            // The category id stays a string, taken straight from the extra and passed to the
            // helper.
            catCursor = dbIngredientHelper.getAppSCCursor(value);
            startManagingCursor(catCursor);
            
            adapter = new IngredientAdapter(catCursor);
            groupListView.setAdapter(adapter);
            
            //TOUCH LISTENER FOR GESTURES
         groupListView.setOnTouchListener(new View.OnTouchListener(){

		     // Returning false after forwarding lets the ListView keep its own scrolling and click
		     // handling.
		     public boolean onTouch(View view, MotionEvent e) {
		     
		     Log.i("MMPS", "onTouch Hit");
             mGestureDetector.onTouchEvent(e);
             Log.i("MMPS", "onTouch Hit 2");
             return false;
             }

		     });
          
    	}
        
        /* Set ListView item click listener */  
            groupListView.setTextFilterEnabled(true);
            groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                     public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                  
                     // The adapter supplies the row's _id as id, so a row with id 7 passes "7" as
                     // the family id.
                     String seliD = "" + id;
                  
                      // CLEAR_TOP brings back an already running family list rather than opening
                      // another copy on top.
                      Intent ProdIntent = new Intent(v.getContext(), mmpsAppFamListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                      ProdIntent.putExtra("fam_id", seliD);
                      startActivityForResult(ProdIntent  ,0);	                 
                     }
                   });
        }
        catch  (Exception e){ Log.e("ERROR", "ERROR IN CODE: "+ e.toString()); e.printStackTrace();  }
    }
    
    
 //Gesture Detection    
    
    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
        // Returns true only when the detector consumed the event, which here means a qualifying
        // fling.
        if (mGestureDetector.onTouchEvent(event)){
        	  Log.i("MMPS", "onTouchEvent Hit If");
        	  return true;		
        } else {
        	  Log.i("MMPS", "onTouchEvent Hit Else");
        	  return false;	
        }
   }

    // xButton

    public void xButton(View v) {

        // Views other than the logo only produce a debug log.
        switch (v.getId()){

          
            case R.id.logo:		  // TAP ON LOGO GOES TO MAIN MENU
            	
            	Intent GroupListIntent = new Intent(v.getContext(), mmpsMainMenu.class);
            	startActivityForResult(GroupListIntent  ,0);	
               break;
               
               default:
            	 Log.d("MMPS", "Default On Click Hit");  
               break;
          }
       }
    
    // Handle Hardware BACK Button
    
	@Override
	 public void onBackPressed()
	 {
	  Intent intentb = new Intent();
	   // An empty intent with RESULT_OK tells the launching activity this screen closed normally.
	   setResult(RESULT_OK, intentb);
	        
		
	  if(catCursor!=null)
	  	  catCursor.close();
	  if(dbIngredientHelper!= null)
		dbIngredientHelper.close();	

		// Finishing happens last, after the database resources are released.
		finish();
	  
	  }
	
	
	
    /* called when the current activity is destroyed */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers exits other than back or a fling, such as the system destroying the activity.
        if(catCursor!=null)
    	  catCursor.close();
        if(dbIngredientHelper!= null)
    	dbIngredientHelper.close();	
    }
    
    
    /**
     * Keeps the title and second-line views of one row so rebinding skips findViewById.
     */
    static class IngredientHolder {
        private TextView name=null;
        private TextView row2text=null;

        IngredientHolder(View row) {
            name = (TextView)row.findViewById(R.id.TitleText);
            row2text = (TextView)row.findViewById(R.id.Row2Text);
            
        }

        /**
         * Writes the current cursor row into both views; the helper decides which columns supply
         * the values.
         */
        void populateFrom(Cursor c, IngredientHelper r) {
            name.setText(r.getName(c));
            row2text.setText(r.getCol2(c));
           
        }
    }
    

    
    
    	    
    
    class IngredientAdapter extends CursorAdapter {
    	
    	
        IngredientAdapter(Cursor c) {
            super(mmpsAppSubCatListActivity.this, c);
        }
   
        @Override
        public void bindView(View row, Context ctxt, 
                                Cursor c) {
            // The tag was set in newView, so every recycled row already carries its holder.
            IngredientHolder holder = (IngredientHolder)row.getTag();

            holder.populateFrom(c, dbIngredientHelper);
        }

        @Override
        public View newView(Context ctxt, Cursor c, 
                            ViewGroup parent) {
            // Inflated with parent but not attached, letting the ListView add the row itself.
            LayoutInflater inflater=getLayoutInflater();
            View row=inflater.inflate(R.layout.row, 
                                      parent, false);
            IngredientHolder holder=new IngredientHolder(row);
            
            row.setTag(holder);
            
            return(row);
        }
    }
        
  
 /* Menu Setup */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The options menu is inflated from a resource in the layout folder.
        inflater.inflate(R.layout.menu, menu);
        return true;
    }
    
/* Menu Button Handler */

    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menu_share:

        	Toast.makeText(this, getString(R.string.sharemsg), Toast.LENGTH_SHORT).show();
      
            // The body is HTML text with a link and the app name, offered through a chooser titled
            // "Share using".
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/html");
     
    	    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,  Html.fromHtml("<a href='http://www.northwind.example'>Northwind</a> " + getString(R.string.mmps)));
    	    startActivity(Intent.createChooser(sharingIntent, "Share using"));
    	
            break;
       case R.id.menu_res:
    	   
    	   Intent ResorceIntent = new Intent(this, mmpsResourcesActivity.class);
     	   startActivityForResult(ResorceIntent ,0);						
    	   
           break;
       case R.id.menu_contact:      	   
    	      
    	        // Contact and distributor entries lead to the same market list activity.
    	        Intent DistiIntent = new Intent(this, mmpsMarketListActivity.class);
    	        startActivityForResult(DistiIntent ,0); 
    	   
       break;
         
       case R.id.menu_disti:      	   
    	      
	        Intent DistiIntent2 = new Intent(this, mmpsMarketListActivity.class);
	        startActivityForResult(DistiIntent2 ,0); 
	   
       break; 
        
        case R.id.menu_close:
        	Toast.makeText(this, getString(R.string.closemsg), Toast.LENGTH_SHORT).show();
            // After the toast and finish, killApp(true) terminates the process.
            finish();
            killApp(true);
            break; 
        
        case R.id.menu_about:
            PackageInfo pinfo = null;
            try {
                pinfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The about toast combines the app name, the installed version name and contact lines.
            String versionName = pinfo.versionName;
            Toast.makeText(this, "Northwind " + getString(R.string.mmps) + " \r\n" + "Version " + versionName + " \r\n by Northwind Devices Corp.  \r\n 100 Example Road \r\n Sampletown ZZ 00000  \r\n www.northwind.example", Toast.LENGTH_LONG).show();
            

        	break;        	
 
       
        default:
            // Unknown item ids are passed to the default handler; handled ones return true below.
            return super.onOptionsItemSelected(item);
        }
        return true;
   
 }
    
    /* Close Application Funtion */  
    
    public static void killApp(boolean killSafely) {
        // Passing false makes the call do nothing.
        if (killSafely) {
            /*
             * Ask the runtime to run finalizers on exit.
             */
            System.runFinalizersOnExit(true);

            /*
             * Terminate the process instead of leaving the app in the
             * background.
             */
            System.exit(0);
        }
    }
    
    
    /**
     * Turns a long, fast, mostly horizontal fling into the same close-and-finish path as the back
     * button.
     */
    class mmpsGestureListener extends GestureDetector.SimpleOnGestureListener {
    	
    	@Override
    	public boolean onFling(MotionEvent e1, MotionEvent e2, 
    	                       float velocityX, float velocityY) 
    	{
   
    	 // e1 is null when the detector saw no down event; then there is no swipe to measure.
    	 if (e1 == null) return false;
    	 Log.d("d", e1.toString());
         Log.d("e2", e2.toString());
         
         // Here are the listener specifications for gesture distance

             if( Math.abs(e1.getX() - e2.getX()) > 120 &&
                 Math.abs(velocityX) > 200 &&            //How far you went in X direction (and how fast)
                         Math.abs(e1.getY() - e2.getY()) < 250 )   //How far you moved in Y dirction to ignore scroller (ListView)
             {
                	 // Mirrors onBackPressed: RESULT_OK, close cursor and helper, then finish.
                	 Intent intent = new Intent();
                	 setResult(RESULT_OK, intent);
                	        
                     if(catCursor!=null)
                 	    catCursor.close();
                     if(dbIngredientHelper!= null)
                 	    dbIngredientHelper.close();
                    Log.i("MMPS", "Swipe Left");
                    // The outer instance is named because finish belongs to the activity, not the
                    // listener.
                    mmpsAppSubCatListActivity.this.finish();
             
             return true;
             }
             else{
                     Log.i("MMPS","Swipe Right");
                     }
                     // Flings failing any threshold are left unconsumed so normal list behaviour
                     // continues.
                     return false;
    	} 	
    }
    
 

}
