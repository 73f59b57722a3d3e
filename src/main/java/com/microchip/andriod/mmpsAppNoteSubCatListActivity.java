/*
 * Shows a list of subcategories read from the local ingredient database for the "cat_id" passed in
 * the launching intent, and opens a family list for the tapped row. onCreate opens the
 * IngredientHelper and gets a cursor from it, and the IngredientAdapter binds each row through
 * IngredientHolder. The back button, a long horizontal fling, and onDestroy all close the shared
 * cursor and helper. The options menu launches sharing, resources, market list, about and exit
 * actions.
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

public class mmpsAppNoteSubCatListActivity  extends Activity  {
    /**
     * Opened in onCreate and closed on back, on a qualifying fling and in onDestroy; rows read
     * their column values through it while binding.
     */
    private IngredientHelper dbIngredientHelper=null;
    private Cursor catCursor=null;
    private IngredientAdapter adapter=null;
    private GestureDetector mGestureDetector;
 
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	// Built before super.onCreate so both the list's touch listener and onTouchEvent can use
    	// it; it passes flings to mmpsGestureListener.
    	mGestureDetector = new GestureDetector(this, new mmpsGestureListener());
          
        // Any setup exception is only logged, so the activity stays open with whatever had been
        // set up before the failure.
        try{super.onCreate(savedInstanceState);
            setContentView(R.layout.grplist);
          
            ListView groupListView = (ListView)findViewById(R.id.grplistview);
            dbIngredientHelper = new IngredientHelper(this);
            // createDatabase must run before openDataBase so there is a database for the open call
            // to use.
            dbIngredientHelper.createDatabase();
            dbIngredientHelper.openDataBase();
            /* Get sub-category cursor from db */
            final Bundle extras = this.getIntent().getExtras();
        	// Without extras no cursor, adapter or touch listener is set, so the list stays empty;
        	// the item click listener below is still attached.
        	if (extras != null) {
        		final String value = extras.getString("cat_id");

            catCursor = dbIngredientHelper.getAppNoteSCCursor(value);
            // The activity manages the cursor's lifecycle from here on, alongside the explicit
            // close calls elsewhere.
            startManagingCursor(catCursor);
            
            adapter = new IngredientAdapter(catCursor);
            groupListView.setAdapter(adapter);
            
            //TOUCH LISTENER FOR GESTURES
         groupListView.setOnTouchListener(new View.OnTouchListener(){

		     // Feeds each touch to the gesture detector and returns false, so the list still
		     // scrolls and receives item clicks.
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
                  
                     // For a CursorAdapter the id is the row's _id value, so id 42 becomes the
                     // string "42" for the next screen.
                     String seliD = "" + id;
                  
                      // CLEAR_TOP reuses an existing family list instance in the task instead of
                      // stacking a second one.
                      Intent ProdIntent = new Intent(v.getContext(), mmpsAppNoteFamListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
        // Catches touches that no view consumed, so a fling outside the list still closes the
        // screen.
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

        // Only the logo id starts an action, opening the main menu; any other view id is just
        // logged.
        switch (v.getId()){

          
            case R.id.logo:
            	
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
	   setResult(RESULT_OK, intentb);
	        
		
	  // Closes the cursor and helper before finishing, since the list will no longer be drawn.
	  if(catCursor!=null)
	  	  catCursor.close();
	  if(dbIngredientHelper!= null)
		dbIngredientHelper.close();	

		finish();
	  
	  }
	
	
	
    /* called when the current activity is destroyed */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the close so exits that skip onBackPressed also release the cursor and helper.
        if(catCursor!=null)
    	  catCursor.close();
        if(dbIngredientHelper!= null)
    	dbIngredientHelper.close();	
    }
    
    
    /**
     * Caches the two row TextViews so bindView does not search the row layout again each time the
     * row is reused.
     */
    static class IngredientHolder {
        private TextView name=null;
        private TextView row2text=null;

        IngredientHolder(View row) {
            name = (TextView)row.findViewById(R.id.TitleText);
            row2text = (TextView)row.findViewById(R.id.Row2Text);
            
        }

        /**
         * Reads the title and second-line text for the cursor's current row through the helper's
         * getters.
         */
        void populateFrom(Cursor c, IngredientHelper r) {
            name.setText(r.getName(c));
            row2text.setText(r.getCol2(c));
           
        }
    }
    


    class IngredientAdapter extends CursorAdapter {
        IngredientAdapter(Cursor c) {
            super(mmpsAppNoteSubCatListActivity.this, c);
        }
   
        @Override
        public void bindView(View row, Context ctxt, 
                                Cursor c) {
            // newView stored the holder as the row's tag, so a recycled row only needs rebinding.
            IngredientHolder holder = (IngredientHolder)row.getTag();

            holder.populateFrom(c, dbIngredientHelper);
        }

        @Override
        public View newView(Context ctxt, Cursor c, 
                            ViewGroup parent) {
            LayoutInflater inflater=getLayoutInflater();
            View row=inflater.inflate(R.layout.row, 
                                      parent, false);
            IngredientHolder holder=new IngredientHolder(row);
            
            // Stores the holder on the row so later bindView calls can fetch it without creating a
            // new one.
            row.setTag(holder);
            
            return(row);
        }
    }
        
  
 /* Menu Setup */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.layout.menu, menu);
        return true;
    }
    
/* Menu Button Handler */

    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menu_share:

        	Toast.makeText(this, getString(R.string.sharemsg), Toast.LENGTH_SHORT).show();
      
            // Sends an HTML-formatted link with the app title through a chooser of any app that
            // accepts ACTION_SEND.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/html");
     
    	    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,  Html.fromHtml("<a href='http://www.northwind.example'>Northwind</a> " + getString(R.string.mmps)));
    	    startActivity(Intent.createChooser(sharingIntent, "Share using"));
    	
            break;
       case R.id.menu_res:
    	   
    	   Intent ResorceIntent = new Intent(this, mmpsResourcesActivity.class);
     	   startActivityForResult(ResorceIntent ,0);						
    	   
           break;
       // The contact and distributor items both open the same market list screen.
       case R.id.menu_contact:      	   
    	      
    	        Intent DistiIntent = new Intent(this, mmpsMarketListActivity.class);
    	        startActivityForResult(DistiIntent ,0); 
    	   
       break;
         
       case R.id.menu_disti:      	   
    	      
	        Intent DistiIntent2 = new Intent(this, mmpsMarketListActivity.class);
	        startActivityForResult(DistiIntent2 ,0); 
	   
       break; 
        
        // finish runs first, then killApp ends the whole process, not just this screen.
        case R.id.menu_close:
        	Toast.makeText(this, getString(R.string.closemsg), Toast.LENGTH_SHORT).show();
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
            // The version name comes from the installed package info and is shown with the about
            // text in a long toast.
            String versionName = pinfo.versionName;
            Toast.makeText(this, "Northwind " + getString(R.string.mmps) + " \r\n" + "Version " + versionName + " \r\n by Northwind Devices Corp.  \r\n 100 Example Road \r\n Sampletown ZZ 00000  \r\n www.northwind.example", Toast.LENGTH_LONG).show();
            

        	break;        	
 
       
        default:
            // Ids not handled here go to the default handling; every handled case falls through to
            // return true.
            return super.onOptionsItemSelected(item);
        }
        return true;
   
 }
    
    /* Close Application Funtion */  
    
    public static void killApp(boolean killSafely) {
        // With false nothing happens; with true the process exits with status 0 and any code after
        // this call does not run.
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
     * Closes the screen on a mostly horizontal fast fling.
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

             // For example a move from x=300 to x=100 (distance 200) at velocity −800 with 40 px
             // vertical drift qualifies in either direction, since only absolute values are
             // compared.
             if( Math.abs(e1.getX() - e2.getX()) > 120 &&
                 Math.abs(velocityX) > 200 &&
                         Math.abs(e1.getY() - e2.getY()) < 250 )
             {
                	 Intent intent = new Intent();
                	 setResult(RESULT_OK, intent);
                	        
                     if(catCursor!=null)
                 	  catCursor.close();
                     if(dbIngredientHelper!= null)
                 	 dbIngredientHelper.close();
                    Log.i("MMPS", "Swipe Left");
                    // Finishes through the outer instance because this runs inside the listener
                    // object.
                    mmpsAppNoteSubCatListActivity.this.finish();
             
             return true;
             }
             else{
                     Log.i("MMPS","Swipe Right");
                     }
                     // Returning false leaves other gestures, including slower or short flings,
                     // unconsumed.
                     return false;
    	} 	
    }
    
 

}
