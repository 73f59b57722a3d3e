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

/**
 * Lists the rows of one category and opens the sub-category list for a tapped row. A horizontal
 * fling on the list closes this screen.
 */
public class mmpsAppCatListActivity extends Activity {

    private GestureDetector mGestureDetector;  //Gesture detector for screen touch events

    private IngredientHelper dbIngredientHelper = null; // Declare database helper class variable
    private Cursor catCursor = null; // Declare Category Helper class cursor

    private IngredientAdapter adapter = null; // Declare the ListView Adapter Class

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Created before the try block so onTouchEvent and the list's touch listener never find it
        // null, even if setup below throws.
        mGestureDetector = new GestureDetector(this, new mmpsGestureListener());

        try {
            // super.onCreate sits inside the try, so any failure after it is logged and the
            // activity closes.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.grplist);

            ListView groupListView = (ListView) findViewById(R.id.grplistview);

            // init helper class db stuff
            dbIngredientHelper = new IngredientHelper (this);
            // createDatabase runs before openDataBase on every launch, so the helper has to cope
            // with a database that already exists.
            dbIngredientHelper.createDatabase();
            dbIngredientHelper.openDataBase();

            Bundle extras = getIntent().getExtras();

            // With no extras, no cursor or adapter is set, so the list stays empty and catCursor
            // stays null. The close calls below check for null for this reason.
            if(extras !=null) { //If there was a correct hand off request a message type
                String value = extras.getString("cat_id"); //Category requested by the caller

                // A missing "cat_id" extra reaches the query as null.
                catCursor = dbIngredientHelper.getAppCGCursor(value);  //query database for rows
                // The activity now manages this cursor as well, so it may be closed twice: once
                // here by hand and once by the activity.
                startManagingCursor(catCursor); //Manage database cursor object
                // Setup Adapter
                adapter = new IngredientAdapter(catCursor);

                //Setup List View
                groupListView.setAdapter(adapter);

                // Returns false so the list still scrolls and handles clicks. The detector only
                // watches the events, so a fling can be caught on the list.
                groupListView.setOnTouchListener(new View.OnTouchListener(){
                    public boolean onTouch(View view,MotionEvent e){
                        Log.i("MMPS", "onTouch Hit" );
                        mGestureDetector.onTouchEvent(e);
                        Log.i("MMPS", "onTouch Hit 2" );
                        return false;
                    }
                });
            }


            // Text filtering is turned on even when no adapter was set.
            groupListView.setTextFilterEnabled(true);  //Text Search Support

            groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    // The row id is the cursor's _id value, turned into a string because the next
                    // screen reads "cat_id" as a string.
                    String seliD = id + ""; //Get selected ID from ListView row
                    // CLEAR_TOP closes any activities above an existing sub-category screen in the
                    // task, so they do not pile up.
                    Intent GroupFamIntent = new Intent(v.getContext(), mmpsAppSubCatListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    GroupFamIntent.putExtra("cat_id", seliD); //Add selected ID to intent
                    startActivityForResult(GroupFamIntent,0);  //Start selected activity
                }
            });


        }
        catch (Exception e) {
            Log.e("ERROR", "ERROR IN CODE: " + e.toString());
            e.printStackTrace();
            finish();
        }

    }


    /**
     * Gets touches that no child view used, such as touches on an empty part of the screen. A
     * fling found here does not close the screen. Only the list listener's detector callback can
     * do that.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector.onTouchEvent(event)) {
            Log.i("MMPS", "onTouchEvent Hit If" );
            return true;
        } else {
            Log.i("MMPS", "onTouchEvent Hit Else" );
            return false;
        }
    }

    public void xButton(View v) { //"v" is the view that was pressed
        switch (v.getId()) { //use a switch statement to check the value of the variable passes
            case R.id.logo: 	//The logo was pressed
                Intent GroupListIntent = new Intent(v.getContext(), mmpsMainMenu.class);
                startActivityForResult(GroupListIntent,0);
                break;

            default:
                Log.d("MMPS", "Default On Click Hit");
        }
    }


    /**
     * Sets RESULT_OK for the caller of startActivityForResult, then closes the cursor and the
     * database before finish. onDestroy closes them again, so calling close twice must not fail.
     */
    @Override
    public void onBackPressed() {
        Intent intentb = new Intent();
        setResult(RESULT_OK, intentb);

        if(catCursor!=null) {
            catCursor.close();
        }
        if (dbIngredientHelper != null)
        {
            dbIngredientHelper.close();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(catCursor!=null) {
            catCursor.close();
        }

        if (dbIngredientHelper != null)
        {
            dbIngredientHelper.close();

        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.layout.menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_res:

                Intent ResorceIntent = new Intent(this, mmpsResourcesActivity.class);

                startActivityForResult(ResorceIntent,0);
                return true;
            case R.id.menu_contact:

                Intent DistiIntent = new Intent(this, mmpsMarketListActivity.class);

                startActivityForResult(DistiIntent,0);
                return true;
            // menu_contact and menu_disti both open the same market list activity.
            case R.id.menu_disti: //Open Distibuter Activity

                Intent DistiIntent2 = new Intent(this, mmpsMarketListActivity.class);

                startActivityForResult(DistiIntent2,0);

                return true;
            // finish is called first, then killApp(true) ends the whole process with
            // System.exit(0), so the onDestroy cleanup may never run.
            case R.id.menu_close: //Close the app

                Toast.makeText(this, getString(R.string.closemsg),Toast.LENGTH_SHORT).show();

                finish();
                killApp(true);

                return true;
            case R.id.menu_about: //About Toast

                // If the lookup throws, pinfo stays null and the next line throws a
                // NullPointerException. Looking up the app's own package is not expected to fail.
                PackageInfo pinfo = null;
                try {
                    pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String versionName = pinfo.versionName;
                Toast.makeText(this, "Contoso " + getString(R.string.mmps) + " \r\nVersion " +versionName + " \r\n by Contoso Devices Ltd.  \r\n 100 Example Way \r\n Springfield XX 00000  \r\n www.contoso.example", Toast.LENGTH_LONG).show();

                return true;

            case R.id.menu_share: //Share to Friends

                Toast.makeText(this, getString(R.string.sharemsg),Toast.LENGTH_SHORT).show();

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/html");
                // Html.fromHtml turns the link into a Spanned, so EXTRA_TEXT holds styled text,
                // not raw HTML.
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        Html.fromHtml("<a href='http://www.contoso.example'>Contoso</a> " + getString(R.string.mmps)));
                startActivity(Intent.createChooser(sharingIntent, "Share using"));


                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Does nothing when killSafely is false. runFinalizersOnExit is deprecated, and newer Java
     * versions removed it.
     */
    public static void killApp(boolean killSafely) {
        if (killSafely) {
            /*
             * Notify the system to finalize and collect all objects of the app
             * on exit so that the virtual machine running the app can be killed
             * by the system without causing issues. NOTE: If this is set to
             * true then the virtual machine will not be killed until all of its
             * threads have closed.
             */
            System.runFinalizersOnExit(true);

            /*
             * Force the system to close the app down completely instead of
             * retaining it in the background. The virtual machine that runs the
             * app will be killed. The app will be completely created as a new
             * app in a new virtual machine running in a new process if the user
             * starts the app again.
             */
            System.exit(0);
        }
    }

    /**
     * A fling counts as a swipe when it moves more than 120 px across, at a speed over 200 px/s,
     * and drifts less than 250 px up or down. For example, a move of 150 px across and 40 px down
     * at 300 px/s closes the screen. The direction is not checked, so the "Left" and "Right"
     * labels in the log do not describe the real direction.
     */
    class mmpsGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
            // e1 is null when the detector saw no down event; then there is no swipe to measure.
            if (e1 == null) return false;
            Log.d("d",e1.toString());
            Log.d("e2",e2.toString());

            //e1 and e2 are two motion events
            //velocityX and velocityY represent the speed of the detected fling
            //Threshold-based horizontal fling detected

            if (Math.abs(e1.getX()-e2.getX()) > 120 && Math.abs(velocityX)>200 && Math.abs(e1.getY()-e2.getY())<250) {
                // Does the same cleanup and returns the same result as onBackPressed, so a swipe
                // behaves like the back button.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);

                if(catCursor!=null) {
                    catCursor.close();
                }

                if (dbIngredientHelper != null)
                {
                    dbIngredientHelper.close();
                }

                Log.i("MMPS", "Swipe Left" );
                finish();
                return true;
            } else {
                Log.i("MMPS", "Swipe Right" );
                return false;
            }
        }
    }


//************************ List View Helper Stuff **********************************


    static class IngredientHolder { //holds state for the Spinner/listView row itself
        private TextView name = null; // Declare first Column variable
        private TextView row2text = null; // Declare second Column variable

        IngredientHolder(View row) {
            name = (TextView) row.findViewById(R.id.TitleText); // bind each Column to view item row
            row2text = (TextView) row.findViewById(R.id.Row2Text); // bind each Column to view item row
        }

        /**
         * The cursor must already be on the row being drawn. The helper only reads columns from
         * it.
         */
        void populateFrom(Cursor c, IngredientHelper r) { // pass the cursor at the current row and the helper that reads it
            name.setText(r.getName(c)); // Set First Row Text with what was read in from DB
            row2text.setText(r.getCol2(c)); // Set Second Row Text with what was read in from DB
        }
    }

    /**
     * Binds each cursor row to the two-line row layout. CursorAdapter needs an _id column, and
     * that value is the id passed to onItemClick.
     */
    class IngredientAdapter extends CursorAdapter {

        IngredientAdapter(Cursor c) {
            super(mmpsAppCatListActivity.this, c);
        }

        @Override
        public void bindView(View row, Context ctxt, Cursor c) {
            // The tag is always set in newView, so every row given back here for reuse already has
            // a holder.
            IngredientHolder holder = (IngredientHolder) row.getTag(); // get handle on row
            holder.populateFrom(c, dbIngredientHelper); // populate views in ListView row
        }

        @Override
        public View newView(Context ctxt, Cursor c, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.row, parent, false); // get handle on view "Row"
            IngredientHolder holder = new IngredientHolder(row); // create holder object to hold views
            row.setTag(holder); // assign holder to row
            return (row);
        }
    }

//************************ END LIST VIEW STUFF ************************************
}
