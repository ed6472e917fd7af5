/*
 * Builds the home screen: a grid of 28 category tiles and an expandable category list, each of
 * which opens MaintabActivity with the chosen category in intent extras, plus a drawer layout
 * toggled from the action bar. On creation it reads a network-based position into static latitude
 * and longitude fields and warns when the device is offline or network location is off. The
 * options menu opens search, contact and share screens, and a city picker that starts LoadCities;
 * its reply fills arrayAdapter, and the chosen row is kept in the static city_selected field.
 * Static getters let other classes read the position and the city without holding this activity.
 */
package com.evvidor.localoffers;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalix.locusoffers.R;
import com.evvidor.localoffers.adapter.NeListAdapter;
import com.evvidor.offers.MaintabActivity;
import com.evvidor.search.SearchViewActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields hold the list data, the city picker adapter and the drawer toggle; the static ones keep
 * position and city beyond one instance and are read through the static getters near the end of
 * the class.
 */
public class MainActivity extends Activity   implements OnChildClickListener {

    /**
     * Indexed by drawer position in displayView, where navMenuTitles[position] becomes the "name"
     * extra and, for position 0, the action bar title.
     */
    private String[] navMenuTitles;
    private TypedArray navMenuIcons;
    private ArrayList navSpinner;
    private MenuItem refreshMenuItem;
    String strSearch;
    private ActionBar actionBar;
    private DrawerLayout mDrawerLayout;
    private ExpandableListView mDrawerList;
    ExpandableListView expListView;
    /**
     * Set by get_locationData to whether the network location provider was enabled at the time of
     * the check; false leads to the settings prompt instead of a position read.
     */
    boolean Network_share_status = false;
    ArrayList<HashMap<String,String>> suggestList ;
    // action bar
    private ActionBarDrawerToggle mDrawerToggle;

    // nav drawer title
    private CharSequence mDrawerTitle;
    // used to store app title
    private CharSequence mTitle;
    /**
     * Header and child strings of the last tapped child row, sent as extras to MaintabActivity.
     */
    String headitem;
    String childitem;
    /**
     * Static, so they outlive this activity and are shared by every instance; they stay 0.0 until
     * get_locationData gets a non-null network fix, and get_latitude and get_longitude return them
     * as they stand.
     */
    public static double latitude ;
    public static double longitude ;
    /**
     * Stays "hubli" until the user picks a city in city_entered. get_city returns whatever is
     * current.
     */
    public static String city_selected = "hubli";
    SearchView searchView;
    /*********Array for getting Category Name************************/
    ArrayList<String> ArrayCatName;
    ArrayList<String> ArrayCatid;
    /**
     * Shared between LoadCities, which clears and refills it, and the dialog in city_entered,
     * which displays it and reads the chosen row by index.
     */
    public ArrayAdapter<String> arrayAdapter;
    NeListAdapter listAdapter;
    /**
     * listDataHeader fixes the group order; listDataChild maps each header string to its rows, so
     * a group only has children if its exact header text is a key.
     */
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    /**
     * Replaced with a new service on every get_locationData call while the network provider is
     * enabled.
     */
    com.evvidor.offers.AppLocationService appLocationService;
    String[] result;
    JSONObject c = null;
    static JSONObject city_json ;
    // JSON parser class
    City_JSON jParser = new City_JSON();
    JSONObject jsonObject = null;
    static InputStream is = null;
    String json ;
    /**
     * Holds the last city name parsed by LoadCities.onPostExecute; addcity receives the same value
     * as its argument.
     */
    private static String city;
    /**
     * The address LoadCities posts to. The reply is read as an object holding a "users" array, each
     * entry with a "city" string.
     */
    private static String url = "http://offers-app.example/app2/city_selection.php";
    /**
     * Order matters here: the layout must be set before any findViewById, and prepareListData must
     * run before NeListAdapter is built from listDataHeader and listDataChild. The location read
     * and the offline check may each open a dialog, so both can appear at start. The drawer toggle
     * is created after the action bar is configured and is synced only once layout has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /*******Hide the title of the application to show action bar and remove the background**************/
        actionBar = getActionBar();
        // Hiding the title and enabling home-as-up lets the home button act as the drawer
        // indicator that mDrawerToggle manages.
        actionBar.setDisplayShowTitleEnabled(false);

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        /**********Get Latitude and Longitude of the User*****************/
        get_locationData();

        suggestList = new ArrayList<HashMap<String,String>>();
        ArrayCatName = new ArrayList<String>();
        ArrayCatid = new ArrayList<String>();
        List<List<String>> ListArrayCatName = new ArrayList<List<String>>();
        // Starts empty. LoadCities fills it through addcity, and city_entered shows it as the pick
        // list.
        arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
        // The expandable list first gets the fixed categories from prepareListData; ListDrawer can
        // later swap in a new adapter built from JSON.
        expListView = (ExpandableListView)findViewById(R.id.lvexp);
        // preparing list data
        prepareListData();

        // The adapter receives the same list and map objects prepareListData filled, so header
        // order and map keys must stay in step.
        listAdapter = new NeListAdapter(this, listDataHeader, listDataChild);

        // setting list adapter

        expListView.setAdapter(listAdapter);

        expListView.setOnGroupClickListener(new OnGroupClickListener()
        {

            // Returning false leaves the click unhandled, so the list view performs its own expand
            // or collapse of the group.
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });

        expListView.setOnGroupExpandListener(new OnGroupExpandListener()
        {

            public void onGroupExpand(int groupPosition) {
            }
        });

        expListView.setOnGroupCollapseListener(new OnGroupCollapseListener()
        {

            public void onGroupCollapse(int groupPosition) {

            }
        });

        expListView.setOnChildClickListener(new OnChildClickListener()
        {

            // The child text is found by looking up the header string in listDataChild, then
            // taking the row at childPosition; for group 1, child 0 this gives "Automobile" and "4
            // Wheeler", sent as the extras ListHeaderEL and ListChild.
            public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
                headitem = listDataHeader.get(groupPosition);
                childitem =  listDataChild.get(
                        listDataHeader.get(groupPosition)).get(
                        childPosition);
                Intent i= new Intent(MainActivity.this, MaintabActivity.class);

                i.putExtra("ListHeaderEL",headitem);
                i.putExtra("ListChild",childitem);


                startActivity(i);
                // Returns false after the new screen is started, reporting the click as not
                // consumed.
                return false;
            }
        });
        // The grid is a second way into the categories; its tiles and labels come from MyAdapter,
        // not from listDataHeader.
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(new MyAdapter(this));

        /**********************************If Network Problem is Found*******************************/
        if (!InternetCon.getInstance(this).isOnline()) {
            // Reached only when InternetCon reports offline; the dialog just informs, and setup
            // below continues either way.
            AlertDialog ad = new AlertDialog.Builder(this).create();
            ad.setCancelable(false); // This blocks the 'BACK' button
            ad.setMessage("Check your internet connection");
            ad.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            });
            ad.show();
        }

        actionBar.setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#3399FF")));
        // The home icon becomes a transparent drawable, so the icon area draws nothing beside the
        // drawer indicator.
        this.actionBar.setIcon(new ColorDrawable(getResources().getColor(
                android.R.color.transparent)));
        // Both titles start as the activity title; setTitle later changes mTitle, which
        // onDrawerClosed restores, while mDrawerTitle is what shows while the drawer is open.
        mTitle = mDrawerTitle = getTitle();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // R.drawable.sliding is the indicator drawn in the action bar and the two strings describe
        // the open and closed states; both callbacks invalidate the options menu so
        // onPrepareOptionsMenu runs again.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.sliding,
                R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerClosed(View view) {
                getActionBar().setTitle(mTitle);
                // calling onPrepareOptionsMenu() to show action bar icons
                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                getActionBar().setTitle(mDrawerTitle);
                // calling onPrepareOptionsMenu() to hide action bar icons
                invalidateOptionsMenu();
            }
        };
        // Registering the toggle as the drawer listener lets it follow the slide and the open or
        // closed state.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // syncState is posted so it runs after the drawer layout has been laid out, making the
        // indicator match the drawer's actual state, including one restored from saved state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }


    /**
     * Reads one position from the network provider only. When the provider is enabled, a non-null
     * fix overwrites the static latitude and longitude and is logged, while a null fix or any
     * exception leaves the previous values. When it is disabled, showSettingsAlert offers the
     * location settings screen instead, and Network_share_status keeps the result of this check.
     */
    public void get_locationData()
    {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        Network_share_status = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (Network_share_status) {
            try {
                // Built on the base context rather than the activity itself.
                appLocationService = new com.evvidor.offers.AppLocationService(
                        getBaseContext());
                Location nwLocation = appLocationService
                        .getLocation(LocationManager.NETWORK_PROVIDER);

                if (nwLocation != null) {
                    latitude = nwLocation.getLatitude();
                    longitude = nwLocation.getLongitude();
                    Log.d("LOCATION ", latitude + ":" + longitude);
                }
            } catch (Exception e) {

            }
        } else {
            // if Network is not turned ON
            showSettingsAlert("NETWORK");
        }

    }

    /**
     * Builds the title and message from the provider name, so "NETWORK" gives "NETWORK SETTINGS".
     * The Settings button opens the system location source settings; nothing here re-reads the
     * provider afterwards, and both the message and the toast ask for a restart. The toast appears
     * right after the dialog is shown, not after a button is pressed.
     */
    public void showSettingsAlert(String provider) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle(provider + " SETTINGS");

        alertDialog.setMessage(provider + " is not enabled! Restart Application after SETTINGS Done!");

        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                MainActivity.this.startActivity(intent);
            }
        });

        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
        Toast.makeText(this.getBaseContext(),
                "After SETTINGS Done! Restart Application.",
                Toast.LENGTH_LONG).show();
    }
    /**
     * Builds 28 headers and one child list per header. Each put pairs listDataHeader.get(n) with
     * the nth child list, so adding, removing or reordering a header must be matched in both
     * places, or a group gets another group's rows or none. Because the map is keyed by header
     * text, two equal headers would share one child list.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        // Adding header data
        listDataHeader.add("Arts and Entertainment");
        listDataHeader.add("Automobile");
        listDataHeader.add("Baby Products");
        listDataHeader.add("Beauty and Personal Care");
        listDataHeader.add("Business Support and Supplies");
        listDataHeader.add("Clothing and Accesories");
        listDataHeader.add("Dining and Nightlife");
        listDataHeader.add("Education");
        listDataHeader.add("Electronics");
        listDataHeader.add("Eyewear");
        listDataHeader.add("Finance");
        listDataHeader.add("Food and Groceries");
        listDataHeader.add("Footwear");
        listDataHeader.add("Furniture");
        listDataHeader.add("Health");
        listDataHeader.add("Home and Garden");
        listDataHeader.add("Home Appliances");
        listDataHeader.add("Hotel and Lodging");
        listDataHeader.add("Internet and Telecom");
        listDataHeader.add("Jewelery");
        listDataHeader.add("Jobs");
        listDataHeader.add("Luggage and Bags");
        listDataHeader.add("Lights and Lighting");
        listDataHeader.add("Office and School supplies");
        listDataHeader.add("Real Estate");
        listDataHeader.add("Sports and Fitness");
        listDataHeader.add("Travel and Tourism");
        listDataHeader.add("Watches");

        // Adding child data
        List<String> Arts = new ArrayList<String>();
        Arts.add("Movie");
        Arts.add("Theatre");
        Arts.add("Fun zone");
        Arts.add("Recreation sports");
        Arts.add("Others");

        List<String> Automobile = new ArrayList<String>();
        Automobile.add("4 Wheeler");
        Automobile.add("2 Wheeler");
        Automobile.add("Heavy Vehicles");
        Automobile.add("Car Accessories");
        Automobile.add("Replacement Parts");
        Automobile.add("Atv Parts and Accessories");
        Automobile.add("Others");

        List<String> baby = new ArrayList<String>();
        baby.add("Clothing");
        baby.add("Baby Comforts");
        baby.add("Baby Food");
        baby.add("Toys");
        baby.add("Others");
        List<String> Beauty = new ArrayList<String>();
        Beauty.add("Saloons");
        Beauty.add("Spa");
        Beauty.add("Beauty Product Supplies");
        Beauty.add("Health Care Centres");
        Beauty.add("Others");

        List<String> Business  = new ArrayList<String>();
        Business.add("Food Servies");
        Business.add("Industrial Storages");
        Business.add("Medical Equipment and Supplies");
        Business.add("Laboratory Equipment and Supplies");
        Business.add("Work Safety Protective Gear");
        Business.add("Others");
        List<String> Clothing  = new ArrayList<String>();
        Clothing.add("Women");
        Clothing.add("Men");
        Clothing.add("Kids");
        Clothing.add("Wedding and events");
        Clothing.add("Others");
        List<String> Dining  = new ArrayList<String>();
        Dining.add("5 Star");
        Dining.add("3 Star");
        Dining.add("Bar and Restaurant");
        Dining.add("Hangout Places");
        Dining.add("Others");
        List<String> Education = new ArrayList<String>();
        Education.add("School");
        Education.add("Colleges");
        Education.add("Tutorials");
        Education.add("Kinder Garden");
        Education.add("Technical");
        Education.add("Courses");
        Education.add("Others");

        List<String> Electronics   = new ArrayList<String>();
        Electronics.add("Mobiles");
        Electronics.add("Personal Computers");
        Electronics.add("Cameras");
        Electronics.add("Computer Peripherals");
        Electronics.add("Home Audio and Video");
        Electronics.add("Video Games");
        Electronics.add("Commercial Electronics");
        Electronics.add("Electronic Appliances");
        Electronics.add("Others");
        List<String> Eyewear  = new ArrayList<String>();
        Eyewear.add("Sun Glasses");
        Eyewear.add("Eye Glasses");
        Eyewear.add("Contact Lenses");
        List<String> Finance   = new ArrayList<String>();
        Finance.add("Banks");
        Finance.add("Finance Companies");
        Finance.add("Consultants");
        Finance.add("Others");
        List<String> Food  = new ArrayList<String>();
        Food.add("Marts");
        Food.add("Stores");
        Food.add("Bakery");
        Food.add("Others");
        List<String> Footwear = new ArrayList<String>();
        Footwear.add("Womens");
        Footwear.add("Mens");
        Footwear.add("Children");
        Footwear.add("Baby");
        Footwear.add("Others");
        List<String> Furniture = new ArrayList<String>();
        Furniture.add("Home Furniture");
        Furniture.add("Outdoor Furniture");
        Furniture.add("Commercial Furniture");
        Furniture.add("Metal Furniture");
        Furniture.add("Wood Furniture");
        Furniture.add("Plastic Furniture");
        Furniture.add("Others");
        List<String> Health = new ArrayList<String>();
        Health.add("Multi Speciality Hospital");
        Health.add("Dental Care");
        Health.add("Diabities");
        Health.add("Scan Centers");
        Health.add("Children");
        Health.add("Skin and Hair ");
        Health.add("Healthy Living");
        Health.add("Medical Supplies");
        Health.add("Opd");
        Health.add("Others");
        List<String> Garden = new ArrayList<String>();
        Garden.add("Home Decor");
        Garden.add("Kitchen Dinning and Bar");
        Garden.add("Festival and Party Supplies");
        Garden.add("Home Textile");
        Garden.add("Pet Products");
        Garden.add("Garden Supplies");
        Garden.add("Bathroom Products");
        Garden.add("Others");
        List<String> Appliances  = new ArrayList<String>();
        Appliances.add("Cleaning Appliances");
        Appliances.add("Kitchen Appliances");
        Appliances.add("Air Conditions");
        Appliances.add("Laundry Appliances");
        Appliances.add("Personal Care Appliances");
        Appliances.add("Refrigerator and Freezers");
        Appliances.add("Heaters");
        Appliances.add("Others");
        List<String> Hotel = new ArrayList<String>();
        Hotel.add("5 Star");
        Hotel.add("3 Star");
        Hotel.add("Lodge");
        Hotel.add("Guest House");
        Hotel.add("Resorts");
        Hotel.add("Others");
        List<String> Internet = new ArrayList<String>();
        Internet.add("Internet Connection");
        Internet.add("Phone Connection");
        Internet.add("Hosting Services");
        Internet.add("Television");
        Internet.add("Others");
        List<String> Jewelry  = new ArrayList<String>();
        Jewelry.add("Gold");
        Jewelry.add("Silver");
        Jewelry.add("Diamond");
        Jewelry.add("Platinum");
        Jewelry.add("Mixed Metals");
        Jewelry.add("Others");
        List<String> Jobs = new ArrayList<String>();
        Jobs.add("Full Time");
        Jobs.add("Freelancing");
        Jobs.add("Internship");
        List<String> Luggage = new ArrayList<String>();
        Luggage.add("Mens");
        Luggage.add("Womens");
        Luggage.add("School Bags");
        Luggage.add("Shopping Bags");
        Luggage.add("Sports and Leisure Bags");
        Luggage.add("Luggage and Travel Bags");
        Luggage.add("Others");
        List<String> Lights = new ArrayList<String>();
        Lights.add("Home Lighting");
        Lights.add("Business Lighting");
        Lights.add("Others");
        List<String> Office = new ArrayList<String>();
        Office.add("Writing Supplies");
        Office.add("Office Electronics");
        Office.add("Binding Supplies");
        Office.add("Others");
        List<String> Realestate = new ArrayList<String>();
        Realestate.add("Residental Development");
        Realestate.add("Office and warehouse");
        Realestate.add("Retail Centres");
        Realestate.add("Hotel and Resorts");
        Realestate.add("Land Development");
        Realestate.add("Others");
        List<String> Sports = new ArrayList<String>();
        Sports.add("Exercise and fitness");
        Sports.add("Outdoor");
        Sports.add("Indoor");
        Sports.add("Recreation and fun games");
        Sports.add("Water Sports");
        Sports.add("Others");
        List<String> Travel = new ArrayList<String>();
        Travel.add("Domestic");
        Travel.add("International");
        Travel.add("Others");
        List<String> Watches = new ArrayList<String>();
        Watches.add("Casuals");
        Watches.add("Sports");
        Watches.add("chronograph");
        Watches.add("Sports");
        Watches.add("Others");


        // Keys are the header strings themselves, not indices; the child click listener in
        // onCreate depends on this lookup.
        listDataChild.put(listDataHeader.get(0), Arts); // Header, Child data
        listDataChild.put(listDataHeader.get(1), Automobile);
        listDataChild.put(listDataHeader.get(2), baby);
        listDataChild.put(listDataHeader.get(3), Beauty);
        listDataChild.put(listDataHeader.get(4), Business);
        listDataChild.put(listDataHeader.get(5), Clothing);
        listDataChild.put(listDataHeader.get(6), Dining);
        listDataChild.put(listDataHeader.get(7), Education);
        listDataChild.put(listDataHeader.get(8), Electronics);
        listDataChild.put(listDataHeader.get(9), Eyewear);
        listDataChild.put(listDataHeader.get(10), Finance);
        listDataChild.put(listDataHeader.get(11), Food);
        listDataChild.put(listDataHeader.get(12), Footwear);
        listDataChild.put(listDataHeader.get(13), Furniture);
        listDataChild.put(listDataHeader.get(14), Health);
        listDataChild.put(listDataHeader.get(15), Garden);
        listDataChild.put(listDataHeader.get(16), Appliances);
        listDataChild.put(listDataHeader.get(17), Hotel);
        listDataChild.put(listDataHeader.get(18), Internet);
        listDataChild.put(listDataHeader.get(19), Jewelry);
        listDataChild.put(listDataHeader.get(20), Jobs);
        listDataChild.put(listDataHeader.get(21), Luggage);
        listDataChild.put(listDataHeader.get(22), Lights);
        listDataChild.put(listDataHeader.get(23), Office);
        listDataChild.put(listDataHeader.get(24), Realestate);
        listDataChild.put(listDataHeader.get(25), Sports);
        listDataChild.put(listDataHeader.get(26), Travel);
        listDataChild.put(listDataHeader.get(27), Watches);

    }
    /**
     * These lifecycle overrides only call the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();

    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Items inflated from R.menu.main are routed to onOptionsItemSelected when tapped.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Forwarding lets the toggle refresh its indicator when the activity handles a configuration
     * change itself.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggls
        mDrawerToggle.onConfigurationChanged(newConfig);
    }




    /**
     * Returning true marks the child click as handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        return true;
    }
    /**
     * The toggle sees the item first, so the home button opens or closes the drawer and nothing
     * below runs. action_settings is consumed with no action. Search, contact, city change and
     * share each run their action and then reach the final return true; any other id goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Let the navigation drawer toggle handle the Home/Up button first
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        if (id == R.id.action_search1) {

            // Opens SearchViewActivity with no extras.
            Intent search= new Intent(MainActivity.this, SearchViewActivity.class);
             startActivity(search);
        } else  if (id == R.id.action_contactus) {
            Intent contact= new Intent(MainActivity.this, Contactus.class);
            startActivity(contact);

        } else if (id == R.id.city_change) {
            city_entered();
        } else if(id == R.id.share_app)
        {
            // A plain-text send intent wrapped in a chooser titled "Share via", so the user picks
            // the target app each time.
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "https://play.google.com/store/apps/details?id=YOUR_APP_ID";

            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Let me share the awesome app LOCUSOFFERS,provides local offers availabe in your locality.");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }




    /**
     * Starts LoadCities before showing the dialog. AsyncTask.execute runs onPreExecute on this
     * thread at once, so arrayAdapter is empty when the dialog first appears, and the list grows
     * as onPostExecute adds each city. If the fetch yields nothing, the dialog shows only its
     * title and cancel button.
     */
    public void city_entered()
    {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(MainActivity.this);
        builderSingle.setIcon(R.drawable.ic_launcher);
        builderSingle.setTitle("Please Select City ");
        Log.d("city_changed", "Please Select City entered");
        new LoadCities().execute();
        // The two log lines bracket execute, which returns at once while the request runs on a
        // worker thread.
        Log.d("after_changed", "Please Select City entered");
        builderSingle.setNegativeButton("cancel",

                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // setAdapter binds the dialog rows to arrayAdapter itself, so later additions show up in
        // the open dialog.
        builderSingle.setAdapter(arrayAdapter,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // "which" is the tapped row, so it indexes arrayAdapter directly. The
                        // choice is kept in the static field that get_city returns.
                        city_selected = arrayAdapter.getItem(which);
                        // A second dialog only echoes the pick; nothing else is refreshed here, so
                        // other screens see the new city only when they next call get_city.
                        AlertDialog.Builder builderInner = new AlertDialog.Builder(
                                MainActivity.this);
                        builderInner.setMessage(city_selected);
                        builderInner.setTitle("Your Selected City is");

                        builderInner
                                .setPositiveButton(
                                        "Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                        builderInner.show();
                    }
                });
        builderSingle.show();
    }

    /**
     * Reads the static field at call time, so a caller that asks again after a new pick gets the
     * new city.
     */
    public static String get_city() {

        return city_selected;
    }

    /**
     * Called from LoadCities.onPostExecute on the UI thread, once for each city in the reply.
     */
    public void addcity(String city)
    {
        // ArrayAdapter.add appends the city and notifies attached views, so an open picker shows
        // it at once.
        arrayAdapter.add(city);

    }
    /**
     * Replaces both list fields with new objects, then fills them from a "restaurants" array: each
     * entry's name becomes a header and seven labelled strings become its rows. A JSONException
     * stops the loop, but the adapter is still rebuilt from the entries added before it. Two
     * entries with the same name produce two headers that share the later entry's rows.
     */
    public void ListDrawer()
    {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        try {
            Map strJson1 = null;
            JSONObject jsonResponse = new JSONObject(strJson1);
            JSONArray jsonMainNode = jsonResponse.optJSONArray("restaurants");
            for (int i = 0; i < jsonMainNode.length(); i++) {
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                String restName = jsonChildNode.optString("name");
                // optString returns an empty string for a missing key, so an entry without
                // "address" still gives the row "Address: ".
                String address = "Address: " + jsonChildNode.optString("address");
                String mobile = "Contact No: "+jsonChildNode.optString("mobile");
                String direction = "Direction: "+jsonChildNode.optString("direction");
                String bestTime = "BestTime to visite: "+jsonChildNode.optString("bestTime");
                String food = "Food: "+jsonChildNode.optString("food");
                String dress = "Dress: "+jsonChildNode.optString("dress");
                String priceRange = "Price Range: "+jsonChildNode.optString("priceRange");



                listDataHeader.add(restName);
                List<String> restData = new ArrayList<String>();
                restData.add(address);
                restData.add(mobile);
                restData.add(direction);
                restData.add(bestTime);
                restData.add(food);
                restData.add(dress);
                restData.add(priceRange);
                listDataChild.put(restName, restData);

            }
        } catch (JSONException e) {

        }

        // A new adapter is needed because listDataHeader and listDataChild now refer to new
        // objects the old adapter does not hold.
        listAdapter = new NeListAdapter(this, listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);
    }
    /**
     * Drawer open and close call invalidateOptionsMenu, which leads here; this returns the
     * superclass result without changing any item.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {


        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Diplaying fragment view for selected nav drawer list item
     * */
    private void displayView(int position) {
        // update the main content by replacing fragments
        Fragment fragment = null;

        // Position 0 is the only case that sets fragment; positions 1 to 26 each start
        // MaintabActivity with navMenuTitles[position] as the "name" extra and leave fragment
        // null, and any other position does nothing in the switch.
        switch (position) {
            case 0:
                fragment = new Fragment();
                break;
            case 1:
                Intent automobiles= new Intent(MainActivity.this, MaintabActivity.class);
                automobiles.putExtra("name",navMenuTitles[position]);
                startActivity(automobiles);
                break;
            case 2:
                Intent business= new Intent(MainActivity.this, MaintabActivity.class);
                business.putExtra("name",navMenuTitles[position]);
                startActivity(business);
                break;
            case 3:
                Intent electronics= new Intent(MainActivity.this, MaintabActivity.class);
                electronics.putExtra("name",navMenuTitles[position]);
                startActivity(electronics);
                break;

            case 4:
                Intent construction= new Intent(MainActivity.this, MaintabActivity.class);
                construction.putExtra("name",navMenuTitles[position]);
                startActivity(construction);
                break;
            case 5:
                Intent education= new Intent(MainActivity.this, MaintabActivity.class);
                education.putExtra("name",navMenuTitles[position]);
                startActivity(education);
                break;
            case 6:
                Intent entertainment= new Intent(MainActivity.this, MaintabActivity.class);
                entertainment.putExtra("name",navMenuTitles[position]);
                startActivity(entertainment);
                break;
            case 7:
                Intent fooddinning= new Intent(MainActivity.this, MaintabActivity.class);
                fooddinning.putExtra("name",navMenuTitles[position]);
                startActivity(fooddinning);
                break;
            case 8:
                Intent healthmedicine= new Intent(MainActivity.this, MaintabActivity.class);
                healthmedicine.putExtra("name",navMenuTitles[position]);
                startActivity(healthmedicine);
                break;

            case 9:
                Intent homegarden= new Intent(MainActivity.this, MaintabActivity.class);
                homegarden.putExtra("name",navMenuTitles[position]);
                startActivity(homegarden);
                break;
            case 10:
                Intent legalfinance= new Intent(MainActivity.this, MaintabActivity.class);
                legalfinance.putExtra("name",navMenuTitles[position]);
                startActivity(legalfinance);
                break;
            case 11:
                Intent manufacturing= new Intent(MainActivity.this, MaintabActivity.class);
                manufacturing.putExtra("name",navMenuTitles[position]);
                startActivity(manufacturing);
                break;
            case 12:
                Intent merchants= new Intent(MainActivity.this, MaintabActivity.class);
                merchants.putExtra("name",navMenuTitles[position]);
                startActivity(merchants);
                break;
            case 13:
                Intent misc= new Intent(MainActivity.this, MaintabActivity.class);
                misc.putExtra("name",navMenuTitles[position]);
                startActivity(misc);
                break;
            case 14:
                Intent personal= new Intent(MainActivity.this, MaintabActivity.class);
                personal.putExtra("name",navMenuTitles[position]);
                startActivity(personal);
                break;
            case 15:
                Intent realestate= new Intent(MainActivity.this, MaintabActivity.class);
                realestate.putExtra("name",navMenuTitles[position]);
                startActivity(realestate);
                break;
            case 16:
                Intent traveltrans= new Intent(MainActivity.this, MaintabActivity.class);
                traveltrans.putExtra("name",navMenuTitles[position]);
                startActivity(traveltrans);
                break;
            case 17:
                Intent wholedistribute= new Intent(MainActivity.this, MaintabActivity.class);
                wholedistribute.putExtra("name",navMenuTitles[position]);
                startActivity(wholedistribute);
                break;
            case 18:
                Intent occasions= new Intent(MainActivity.this, MaintabActivity.class);
                occasions.putExtra("name",navMenuTitles[position]);
                startActivity(occasions);
                break;
            case 19:
                Intent real= new Intent(MainActivity.this, MaintabActivity.class);
                real.putExtra("name",navMenuTitles[position]);
                startActivity(real);
                break;
            case 20:
                Intent travel= new Intent(MainActivity.this, MaintabActivity.class);
                travel.putExtra("name",navMenuTitles[position]);
                startActivity(travel);
                break;
            case 21:
                Intent hotel= new Intent(MainActivity.this, MaintabActivity.class);
                hotel.putExtra("name",navMenuTitles[position]);
                startActivity(hotel);
                break;
            case 22:
                Intent office= new Intent(MainActivity.this, MaintabActivity.class);
                office.putExtra("name",navMenuTitles[position]);
                startActivity(office);
                break;
            case 23:
                Intent estate= new Intent(MainActivity.this, MaintabActivity.class);
                estate.putExtra("name",navMenuTitles[position]);
                startActivity(estate);
                break;
            case 24:
                Intent sport= new Intent(MainActivity.this, MaintabActivity.class);
                sport.putExtra("name",navMenuTitles[position]);
                startActivity(sport);
                break;
            case 25:
                Intent tourism= new Intent(MainActivity.this, MaintabActivity.class);
                tourism.putExtra("name",navMenuTitles[position]);
                startActivity(tourism);
                break;
            case 26:
                Intent watch= new Intent(MainActivity.this, MaintabActivity.class);
                watch.putExtra("name",navMenuTitles[position]);
                startActivity(watch);
                break;


            default:
                break;
        }

        // For a non-null fragment the transaction replaces frame_container, then the drawer row is
        // checked and selected, the title goes through setTitle so it survives a drawer close, and
        // the drawer shuts. A null fragment, which includes positions 1 to 26 after their screen
        // starts, reaches the log line.
        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment).commit();

            // update selected item and title, then close the drawer
            mDrawerList.setItemChecked(position, true);
            mDrawerList.setSelection(position);
            setTitle(navMenuTitles[position]);
            mDrawerLayout.closeDrawer(mDrawerList);
        } else {
            // error in creating fragment
            Log.e("MainActivity", "Error in creating fragment");
        }
    }

    private void startActivity(Class<MainActivity> activityClass) {
    }

    /**
     * Stores the title in mTitle before showing it, because onDrawerClosed sets the action bar
     * title from mTitle; without the field the title would revert when the drawer closes.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getActionBar().setTitle(mTitle);
    }

    /**
     * Returns false for every position, so no navigation item is reported as handled.
     */
    public boolean onNavigationItemSelected(int itemPosition,
                                            long itemId) {
        return false;
    }

    /**
     * Static so callers need no activity instance; returns the last stored value, or 0.0 if no fix
     * was ever read.
     */
    public static double get_latitude() {
        return latitude;
    }

    /**
     * Same rules as get_latitude, for the longitude.
     */
    public static double  get_longitude()
    {
        return longitude;
    }

    /**
     * Slide menu item click listener
     */
    private class SlideMenuClickListener implements
            android.widget.AdapterView.OnItemClickListener {
        /**
         * Checks connectivity with InternetCon before each navigation; when online, the drawer
         * position goes to displayView unchanged. When offline, a non-cancelable dialog with a
         * single OK button is built in the same form as the one in onCreate.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // display view for selected nav drawer item
            if(InternetCon.getInstance(MainActivity.this).isOnline()) {

                displayView(position);
            }
            else{
                AlertDialog ad = new AlertDialog.Builder(MainActivity.this).create();
                ad.setCancelable(false); // This blocks the 'BACK' button
                ad.setMessage("Check your internet connection");
                ad.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
            }
        }

    }
    /**
     * Fetches the city list on a worker thread and feeds it to arrayAdapter on the UI thread.
     * city_entered calls execute with no arguments. Each run clears the adapter first, so opening
     * the picker twice does not list the cities twice.
     */
    private class LoadCities extends AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the thread that called execute, so clearing here touches the
            // adapter only from the UI thread.
            arrayAdapter.clear();



        }


        @Override
        protected JSONObject doInBackground(String... args) throws ArrayIndexOutOfBoundsException {

            Log.d("async :", "async task entered");

            // getting JSON string from URL
            JSONObject json = jParser.DoHttpRequest(url, "POST");

            // Whatever jParser returns, including null, is handed unchanged to onPostExecute.
            return json;

        }

        /**
         * Runs on the UI thread, so it can call addcity directly. A null result adds nothing. For
         * a reply such as {"users":[{"city":"A"},{"city":"B"}]} it adds "A" then "B", in array
         * order. A missing "users" array or a missing "city" in one entry throws JSONException,
         * whose stack trace is printed; cities added before that entry stay in the adapter.
         */
        @Override
        protected void onPostExecute(JSONObject json) {
            try {



                    if (json != null) {


                        JSONArray locArray = json.getJSONArray("users");


                        for (int i = 0; i < locArray.length(); i++) {


                            // The static city field is overwritten on each pass, so after the loop
                            // it holds the last name in the array.
                            city = locArray.getJSONObject(i).getString("city");
                            Log.d("city :", "city :" + city);

                            addcity(city);

                        }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Supplies the 28 grid tiles in a fixed order, each a label and a drawable id. Positions index
     * items directly, so getItem(i) and the click listener for tile i refer to the same entry. The
     * labels are sent as the "ListHeader" extra and are not the strings used as expandable list
     * headers, for example "Footwares" here against "Footwear" there.
     */
    private class MyAdapter extends BaseAdapter {
        private List<Item> items = new ArrayList<Item>();
        private LayoutInflater inflater;

        public MyAdapter(Context context) {
            inflater = LayoutInflater.from(context);


            items.add(new Item("Arts and Entertainment", R.drawable.icb_entertain));
            items.add(new Item("Automobile", (R.drawable.icb_automobiles)));
            items.add(new Item("Baby products", R.drawable.icb_baby));
            items.add(new Item("Beauty and Personal care", R.drawable.icb_woman55));
            items.add(new Item("Business support and supplies", R.drawable.icb_soft));
            items.add(new Item("Clothing and accessories", R.drawable.icb_appareal));
            items.add(new Item("Dining and Night Life", (R.drawable.ic_dinner)));
            items.add(new Item("Education", (R.drawable.icb_edu)));
            items.add(new Item("Electronics", (R.drawable.icb_tech)));
            items.add(new Item("Eyewear", R.drawable.icb_eyewear));
            items.add(new Item("Finance", R.drawable.icb_finance));
            items.add(new Item("Food and Groceries", (R.drawable.icb_food2)));
            items.add(new Item("Footwares", (R.drawable.ic_shoe)));
            items.add(new Item("Furniture", R.drawable.icb_furniture));
            items.add(new Item("Health", (R.drawable.icb_health)));
            items.add(new Item("Home and Garden", (R.drawable.icb_homeandgarden)));
            items.add(new Item("home appliances", (R.drawable.icb_homeapp)));
            items.add(new Item("Hotel and Lodging", (R.drawable.icb_hotel)));
            items.add(new Item("Internet and Telecom", (R.drawable.icb_internet)));
            items.add(new Item("Jewelry", R.drawable.icb_jewelery));
            items.add(new Item("Jobs", R.drawable.icb_job));
            items.add(new Item("lights and lighting", (R.drawable.icb_lights)));
            items.add(new Item("luggage and bags", (R.drawable.icb_bags)));
            items.add(new Item("office and school supplies", (R.drawable.icb_office)));
            items.add(new Item("Real Estate", R.drawable.icb_realestate2));
            items.add(new Item("Sports and Fitness ", R.drawable.icb_sports));
            items.add(new Item("Travell and Tourisim ", R.drawable.icb_travel2));
            items.add(new Item("Watches", R.drawable.icb_watch));
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        /**
         * The drawable id doubles as the item id; each tile here has its own drawable, so ids
         * differ per tile.
         */
        @Override
        public long getItemId(int i) {
            return items.get(i).drawableId;
        }

        /**
         * Inflates the tile layout only when no recycled view is offered, and stores its ImageView
         * and TextView as tags keyed by their ids, so later binds skip findViewById. Each bind
         * sets picture, text and a fresh click listener, replacing the one a recycled view carried
         * from its earlier position.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View v = view;
            ImageView picture;
            TextView name;

            if (v == null) {
                v = inflater.inflate(R.layout.gridview_item, viewGroup, false);
                v.setTag(R.id.picture, v.findViewById(R.id.picture));
                v.setTag(R.id.text, v.findViewById(R.id.text));
            }

            picture = (ImageView) v.getTag(R.id.picture);
            name = (TextView) v.getTag(R.id.text);

            Item item = (Item) getItem(i);

            picture.setImageResource(item.drawableId);
            name.setText(item.name);

            /**************Grid View OnClick******************/
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Connectivity is checked at tap time, not when the grid was built.
                    if(InternetCon.getInstance(MainActivity.this).isOnline()) {

                        String headname = items.get(i).name;

                        // The tile's label goes as "ListHeader", unlike child rows, which send
                        // "ListHeaderEL" and "ListChild".
                        Intent category= new Intent(MainActivity.this, MaintabActivity.class);
                        category.putExtra("ListHeader",headname);
                        startActivity(category);
                    }
                    else{
                        // Offline taps show a non-cancelable dialog and log the event; no screen
                        // starts.
                        AlertDialog ad = new AlertDialog.Builder(MainActivity.this).create();
                        ad.setCancelable(false); // This blocks the 'BACK' button
                        ad.setMessage("Check your internet connection");
                        ad.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });
                         ad.show();
                        Log.v("Home", "# You are not online!!!!");
                    }



                }
            });
            return v;
        }

        /**
         * Pairs a tile label with its drawable resource id; both fields are final and set once in
         * the constructor.
         */
        private class Item {
            final String name;
            final int drawableId;

            Item(String name, int drawableId) {
                this.name = name;
                this.drawableId = drawableId;
            }
        }
    }





}
