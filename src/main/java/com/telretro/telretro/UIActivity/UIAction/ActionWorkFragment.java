/*
 * Shows a tabbed information screen together with a map and place-search area, and opens other
 * screens of the app when the user taps things. onCreateView inflates the layout only when
 * MainActivity.userProfile is set; setFlavorUI then wires three tab bars and setMapUI wires the
 * search icon. Each tab selection is written into a static position field, and an activate method
 * then hides, shows or fills views for that position, so those static fields are the state the
 * listeners and activate methods share. On the map side, granted location permission leads to
 * initMap, whose asynchronous onMapReady fetches the last known device location. Geocoder
 * searches, autocomplete picks and place-picker results also end in one of the two moveCamera
 * overloads, which need map to have been set by onMapReady.
 */
package com.telretro.telretro.UIActivity.UIAction;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassMaps.CustomInfoWindowAdapter;
import com.telretro.telretro.Module.ClassMaps.PlaceAutocompleteAdapter;
import com.telretro.telretro.Module.ClassMaps.PlaceInfo;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIBottomMenu.UIBottomMapFragment;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations.EntityAffiliationTypeListActivity;
import com.telretro.telretro.UIActivity.UISearch.SearchEntityActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ActionWorkFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ActionWorkFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ActionWorkFragment extends Fragment implements OnMapReadyCallback,
        GoogleApiClient.OnConnectionFailedListener {


    /**
     * Bars driven by setFlavorUI: tabLayoutLevel2 chooses which info panel is visible, while
     * tabLayoutLevel3c and tabLayoutLevel3d choose the content inside the dimensions panel and the
     * our-views panel.
     */
    TabLayout tabLayout,tabLayoutLevel2,tabLayoutLevel3c,tabLayoutLevel3d;
    LinearLayout infoLayoutabvp;


    /**
     * Static, so the selected positions are shared by every instance of this fragment and outlive
     * a recreated view. setFlavorUI still forces level 2 back to 0, and showing panel 2 or 3
     * forces the matching level-3 position back to 0.
     */
    static int currentTabPosition=0,currentTabPositionLevel2=0,currentTabPositionLevel3c=0,currentTabPositionLevel3d=0;


    /**
     * Root of the inflated layout. Every findViewById in this class goes through it, so
     * setFlavorUI, setMapUI and the activate methods only work after onCreateView has inflated it.
     */
    View view;

    private LinearLayout layoutFlavor;

    private LinearLayout layoutMitr;


    /**
     * Set only in onMapReady. Both moveCamera overloads dereference it, so no camera move may run
     * before the map callback has arrived.
     */
    GoogleMap map;
    /**
     * Log tag used by the map-related methods; the tab methods log under their own tags.
     */
    private static final String TAG = "MapActivity";

    // layout UI elements
    private ImageView imageLogo;
    private ImageView imageSearch;


    //vars
    private Boolean mLocationPermissionsGranted = false;
    /**
     * Fine and coarse location are requested together as one array in getLocationPermission.
     */
    private static final String FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COURSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    /**
     * Request code for the location permission request, matched in onRequestPermissionsResult; any
     * other code there is ignored.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1234;
    /**
     * Zoom level 15 used for every camera move in this class: geoLocate, getDeviceLocation and the
     * place-details callback all pass it.
     */
    private static final float DEFAULT_ZOOM = 15f;
    /**
     * Southwest corner (-40, -168) and northeast corner (71, 136), handed to
     * PlaceAutocompleteAdapter in init together with the API client.
     */
    private static final LatLngBounds LAT_LNG_BOUNDS = new LatLngBounds(
            new LatLng(-40, -168), new LatLng(71, 136));
    /**
     * Client passed to the autocomplete adapter and to the Places.GeoDataApi.getPlaceById queries
     * made after an autocomplete pick or a place-picker result.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created again on every getDeviceLocation call instead of being reused.
     */
    private FusedLocationProviderClient mFusedLocationProviderClient;


    //widgets
    private AutoCompleteTextView mSearchText;
    /**
     * Found in setMapUI; their click listeners are attached only in init, so they react to taps
     * only after init has run.
     */
    private ImageView mGps, mInfo, mPlacePicker;


    //vars
    private Marker mMarker;
    /**
     * Built by mUpdatePlaceDetailsCallback from a Places result. The info icon logs it, and it is
     * passed to moveCamera to build the marker's title and snippet.
     */
    private PlaceInfo mPlace;
    /**
     * Request code for the place picker activity; onActivityResult reacts only to this value.
     */
    private static final int PLACE_PICKER_REQUEST = 1;
    /**
     * Created in init. The autocomplete click listener reads the prediction at the tapped position
     * from it, so a pick before init has run would find it null.
     */
    private PlaceAutocompleteAdapter mPlaceAutocompleteAdapter;

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys shared by newInstance, which writes the values, and onCreate, which reads them
     * back.
     */
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    /**
     * Copied from the argument bundle in onCreate; nothing else in this class reads them.
     */
    private String mParam2;

    /**
     * Host activity cast in onAttach and cleared in onDetach, so it is non-null only while the
     * fragment is attached.
     */
    private OnFragmentInteractionListener mListener;

    public ActionWorkFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ActionWorkFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static ActionWorkFragment newInstance(String param1, String param2) {
        // Values go into the argument bundle rather than fields because the bundle is kept when
        // the framework recreates the fragment through its empty constructor; onCreate copies them
        // back out.
        ActionWorkFragment fragment = new ActionWorkFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance; mParam1 and mParam2 then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (MainActivity.userProfile != null){


            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.fragment_action_work, container, false);
            //create instances of object
            layoutFlavor=view.findViewById(R.id.flavorLayout);
            // Both setup methods search inside view, so they must run after the inflate above.
            setFlavorUI();
            setMapUI();
        }else {
            startActivity(new Intent(getContext(), MainActivity.class));

        }
        return view;
    }
    /**
     * Finds the three tab bars, shows the first level-2 panel, then registers one selection
     * listener per bar. Each listener stores the tapped position in its static field and calls the
     * matching activate method. Unselect and reselect are ignored, so tapping the tab that is
     * already selected does not redraw anything.
     */
    void setFlavorUI(){

        infoLayoutabvp=view.findViewById(R.id.infoLayoutAbvp);
        tabLayoutLevel2  = view.findViewById(R.id.tabsinfo);
        tabLayoutLevel3c = view.findViewById(R.id.tabsinfoDimensions);
        tabLayoutLevel3d = view.findViewById(R.id.tabsinfoOurViews);

        tabLayoutLevel2.setVisibility(View.VISIBLE);
        // Reset to 0 so a new view always opens on the first panel, whatever an earlier instance
        // left in the static field. The listener is added only afterwards, so the first panel has
        // to be applied by this direct call rather than by a selection event.
        currentTabPositionLevel2=0;
        activateTabsLevel2();
        tabLayoutLevel2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogCreator.writeLog("ActionFrag","tab num:"+tab.getPosition());
                // The position is stored before the call because activateTabsLevel2 reads only the
                // static field, not the tab.
                currentTabPositionLevel2 = tab.getPosition();
                activateTabsLevel2();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Positions 0 to 6 each select an entity in activateTabsLevel3c; any higher position falls
        // to its default branch.
        tabLayoutLevel3c.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogCreator.writeLog("ActionFrag","tab num:"+tab.getPosition());
                currentTabPositionLevel3c = tab.getPosition();
                activateTabsLevel3c();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Only positions 0 to 2 have content in activateTabsLevel3d; a higher position leaves the
        // previous text on screen.
        tabLayoutLevel3d.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogCreator.writeLog("ActionFrag","tab num:"+tab.getPosition());
                currentTabPositionLevel3d = tab.getPosition();
                activateTabsLevel3d();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Looks up the six level-2 panels on each call, hides all of them, then shows the one for
     * currentTabPositionLevel2. Example: position 2 shows the dimensions panel and redraws entry 0
     * of the dimensions content; position 5 shows the contacts panel and also opens the entity
     * search screen. A position outside 0 to 5 leaves every panel hidden.
     */
    void activateTabsLevel2() {
        ScrollView infoHistory = (ScrollView)view.findViewById(R.id.infoHistory);
        ScrollView infoProjects = (ScrollView)view.findViewById(R.id.infoProjects);
        LinearLayout infoDimensions = (LinearLayout)view.findViewById(R.id.infoDimensions);
        LinearLayout infoOurViews = (LinearLayout)view.findViewById(R.id.infoOurViews);
        ScrollView infoContacts = (ScrollView)view.findViewById(R.id.infoContacts);
        ScrollView infoJoin = (ScrollView)view.findViewById(R.id.infoJoin);

        Button joinImageButton = (Button)view.findViewById(R.id.joinImageButton);
        // Set again on every call; a view keeps a single click listener, so the listener is
        // replaced rather than stacked.
        joinImageButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(),"Choose your State's ABVP",Toast.LENGTH_SHORT).show();
                // The toast is queued first, then the affiliation-type list is opened in join
                // mode.
                gotoFollowFlavor();
            }
        });

        // Hiding all six panels first guarantees that only the panel chosen by the switch below is
        // visible.
        infoDimensions.setVisibility(View.GONE);
        infoOurViews.setVisibility(View.GONE);
        infoContacts.setVisibility(View.GONE);
        infoHistory.setVisibility(View.GONE);
        infoProjects.setVisibility(View.GONE);
        infoJoin.setVisibility(View.GONE);
        LogCreator.writeLog("ActivateTabs", "currentTabPositionLevel2: " + currentTabPositionLevel2);


        switch(currentTabPositionLevel2){
            case 0:
                infoJoin.setVisibility(View.VISIBLE);
                break;
            case 1:
                infoHistory.setVisibility(View.VISIBLE);
                break;

            case 2:
                infoDimensions.setVisibility(View.VISIBLE);
                // Entering the dimensions panel always redraws its content for entry 0, whichever
                // level-3c position was stored before.
                currentTabPositionLevel3c=0;
                activateTabsLevel3c();
                break;
            case 3:
                infoOurViews.setVisibility(View.VISIBLE);
                // Likewise, entering the our-views panel redraws its content for entry 0.
                currentTabPositionLevel3d=0;
                activateTabsLevel3d();
                break;
            case 4:
                infoProjects.setVisibility(View.VISIBLE);
                break;
            case 5:
                infoContacts.setVisibility(View.VISIBLE);
                // Selecting this tab also starts SearchEntityActivity right away, on top of
                // showing the contacts panel.
                searchEntity();
                break;

        }

    }
    /**
     * Fills the dimensions panel for currentTabPositionLevel3c: each case sets a drawable, a click
     * listener that opens one entity's home screen, and a block of text. Example: position 3 shows
     * the jignasa drawable, and a tap on the image calls gotoEntityHome with the id written in
     * that case.
     */
    void activateTabsLevel3c() {
        LogCreator.writeLog("ActivateTabs", "currentTabPositionLevel3c: " + currentTabPositionLevel3c);


        ScrollView infoDimensionsScroll = (ScrollView)view.findViewById(R.id.infoDimensionsScroll);

        TextView dimensionsText= (TextView)view.findViewById(R.id.dimensionsText);
        ImageView dimensionsImage= (ImageView) view.findViewById(R.id.dimensionsImage);
        // Every case sets the image, the listener and the text together, so switching tabs never
        // leaves the image or the tap target of an earlier entry behind.
        switch(currentTabPositionLevel3c){
            case 0:
                dimensionsImage.setImageResource(R.drawable.think);
                // The listener is replaced in each case, so a tap always opens the entity of the
                // position currently shown.
                dimensionsImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id string is passed on unchanged as the ENTITYPROFILEID extra by
                        // gotoEntityHome.
                        gotoEntityHome("-LccZAu7EoMVo6uwz9D4");
                    }
                });
                dimensionsText.setText("Think India\n" +
                        "\n" +
                        "Think India is an initiative of ABVP to bring together the best talent of this country and to infuse them with a nation first attitude. An active forum of researchers, professionals and students where they debate on national issues, raise their concern and offer innovative solutions to problems. It is a platform for the leaders of tomorrow. It\u2019s a collective endeavor of creative minds, free from all burdens and prejudice, for the cause of nation reconstruction. THINK INDIA is a clarion call to all those who believe that they can make a difference to create a better society and a better world.\n" +
                        "\n" +
                        "https://www.thinkindiaorg.in/\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "");
                break;
            case 1:
                dimensionsImage.setImageResource(R.drawable.wosy);
                dimensionsImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoEntityHome("-Lcc_33KRMxJPUrD5qN4");
                    }
                });
                dimensionsText.setText("WORLD ORGANISATION OF STUDENTS & YOUTH (WOSY)\n" +
                        "\n" +
                        "WORLD ORGANISATION OF STUDENTS & YOUTH (WOSY) is an international platform which provides an opportunity to international youth and strives for developing consensus, cooperation and goodwill through dialogue among nations on issues facing the world community. Basis of the initiative is the concept of VASUDHAIVA KUDUMBAKAM - considering the world as a big family.\n" +
                        "\n" +
                        "http://wosy.org/\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "");
                break;
            case 2:
                dimensionsImage.setImageResource(R.drawable.sfd);
                dimensionsImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoEntityHome("-Lcc_skK6AGjvEFiHkwt");
                    }
                });
                dimensionsText.setText("Students for Development (SFD) \n" +
                        "\n" +
                        "Students for Development (SFD) initiated in 1990 to promote the need for sustainable development in its right form. Not just the environmental issues such as water conservation and management, plastic recycling, ban on plastic usage, forest conservation, etc. but also the issues related to the development in holistic sense that are concerned with the cultural, economic and physical (materialistic) development of person, society, nation and mankind are also dealt with so that the meaning of \u2018Development\u2019 is understood by the people in its right spirit. Then the question arises what is \u2018Development\u2019? How to understand the right meaning of \u2018Development\u2019? SFD is initiated to make understand, promote and disseminate the right concept of \u2018Development\u2019 to all people in General and students in specific.\n" +
                        "\n" +
                        "BACKGROUND\n" +
                        "During the colonial rule over India, the policies were purely exploitative, were implemented with the sole perspective of India as a huge market. The principles of western economics were foisted upon us. During the independence struggle, a collective attempt resulted in the movement of Swadeshi, the principles of self-reliance. Emphasis was given on \"Gramodaya\" or development of villages and small scale cottage industries. Post-independence, till the 90's, our rulers were still confined to western and colonial so called modern economic concepts. Adding to this, an unholy blend of Russian Socialism and American Capitalism, which had no relevance to the Indian context, was followed. Since 90's the Concept of globalization has created a false impression of development. Rise in unemployment, rapid urbanization, unfocused educational policies, absence of self-reliance, humongous environmental degradation, loss of national pride are the fallouts of recent directionless policies. We are wrongly assessing our economic and developmental progress.\n" +
                        "\n" +
                        "https://sfdindia.org/\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "");
                break;
            case 3:
                dimensionsImage.setImageResource(R.drawable.jignasa);
                dimensionsImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoEntityHome("-LccaQcDMSDgFOdjr5FR");
                    }
                });
                dimensionsText.setText("Jignasa\n" +
                        "\n" +
                        "Jignasa is pan India initiative of Akhil Bharatiya Vidyarthi Parishad to provide a common platform for students and doctors to address all the aspects related to the AYUSH systems - Ayurveda, Yoga, Unani & Siddha and  especially dedicated to quality and affordable ayurvedic education with a Moto 'Learn Ayurveda to Practice Ayurveda' \n" +
                        " \n" +
                        "The philosophy, concepts & practical utility of Traditional Systems of Medicine in India stand unchallenged even today despite the great advancements by leaps & bounds in medical sciences & technology. But these concepts, principles mentioned in the ancient Vedic literature are rarely used or its practice has not been incorporated in the Indian society too frequently.\n" +
                        " \n" +
                        "Jignasa thrives to empower the future Vaidyas to study the classical texts thoroughly, to be proactive & participate actively in order to improve the quality of Ayurveda education across India. Jignasa is the only students initiative in India which conducts national and international seminars completely organized by students itself.\n" +
                        "Jignasa has invited an attempt towards improving the AYUSH eduction quality as well as by conducting various workshops on traditional & very effective treatment practices such as Agnikarma, Viddhakarma, Marma chikitsa etc to develop confidence among budding Vaidyas to practice Ayurveda.\n" +
                        " \n" +
                        "For the realisation of the dream of 'Healthy India'/'\u0938\u094d\u0935\u093e\u0938\u094d\u0925\u094d\u092f\u0938\u094d\u092f \u0938\u094d\u0935\u093e\u0938\u094d\u0925\u094d\u092f \u0930\u0915\u094d\u0937\u0923\u092e\u094d, \u0935\u094d\u092f\u093e\u0927\u093f\u0924\u0938\u094d\u092f \u092a\u0930\u093f\u092e\u094b\u0915\u094d\u0937\u0923\u092e\u094d |' there is a need for sincere efforts as well as paradigm shift from curative to preventive approach both at individual and mass level. Hence, Jignasa is our humble effort in order to enlighten & encourage the students of AYUSH to look into our vast traditional knowledge & shastra's and helps to practically implement them in their clinical practices.\n" +
                        "\n" +
                        "https://www.jignasa.in\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "");
                break;
            case 4:
                dimensionsImage.setImageResource(R.drawable.medevision);
                dimensionsImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoEntityHome("-LccaxESUnc7Tz1jC7-q");
                    }
                });
                dimensionsText.setText("MeDeVision\n" +
                        "\n" +
                        "MeDeVision, a forum of Medical & Dental students is a pan India initiative started in 2015 with an aim to provide a platform to voice their tribulations at a national level. This forum thrives to empower the future doctors to think out of their text books, to be proactive and to participate collectively for improving medical education as well as health care delivery in India. MeDeVision enlightens the students of their responsibility towards their countrymen and nation. It encourages students to inculcate professionalism to become balanced doctors who practices the science as well as art of medicine.\n" +
                        "The current scenario of demographic transition with an increasing geriatric population accompanied with Epidemiological shift from communicable to non communicable and lifestyle diseases, curative treatment remains expensive and inaccessible for various reasons. For the dream \u201cHealthy India\u201d to come true, there is a need for paradigm shift from curative to preventive approach both at individual and population level. Doctors play a major role in health care delivery system and it is imperative to train them not only in curative medicine but also in preventive and promotive approach in health care.\n" +
                        "MeDeVision is initiating an attempt towards this by organizing 3rd National conference in Mumbai from 21-23 April 2017 with a theme \u201cEmpowering Doctors for Healthy India\u201d where in eminent speakers both medical and non medical professionals from all over India will address the students. It will be a great opportunity for the students to learn, express and share their views with all the participants.\n" +
                        "\n" +
                        "http://medevision.org\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "");
                break;
            case 5:
                // This case uses the same abvplogo drawable as the default branch but, unlike the
                // default, keeps a click target of its own.
                dimensionsImage.setImageResource(R.drawable.abvplogo);
                dimensionsImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoEntityHome("-Lccb6Zvw_u_lGUhup7d");
                    }
                });
                dimensionsText.setText("Rashtriya Kala Manch\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "http://rashtriyakalamanch.org/\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "");
                break;
            case 6:
                dimensionsImage.setImageResource(R.drawable.seil);
                dimensionsImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoEntityHome("-Lccbc3M6Q2eZRLkuXJM");
                    }
                });
                dimensionsText.setText("Students' Experience in Interstate Living\n" +
                        "\n" +
                        "The history of SEIL will be incomplete without the mention of Shri P.B Acharya (Current Governor of Nagaland & Assam) & Shri Dilip Paranjape who in the year 1963 visited the Northeastern states on a study tour during which they met various academicians, students and social workers of the region. Across the platform they sensed a lack of emotional connectedness as one nation and one people. The primary reason being the lack of knowledge on both sides regarding each others culture and habits and also the limited exposure of the youth of the region to other parts of the country and vice versa. It was during this journey of theirs that they encountered innumerable instances that made them feel that the bonds of solidarity and togetherness with the sisters and brothers of Northeast are yet to woven more strongly. The need was felt for a program that could support the exchange of thoughts between the youths of North East and the other states which will help instill the sense of unity amidst the many diversities.\n" +
                        "\n" +
                        "Accordingly SEIL was given shape in 1965 and within a year of its formation a group of 80 students from across the various states of North East were welcomed to the city of Mumbai. They came for a month long study cum cultural exchange tour. The tour conducted visits to places of attraction and historical importance, discussions with students and faculty of local institutions of repute, every student was hosted by a local family and were treated with homely food and comfort. In the years after this several tours and cultural exchange programs were conducted by SEIL annually. Each year saw students from across the peripheral states of India visit the booming metros and students from the big cities travel to the peaceful and tranquil environment of India’s hinterlands.\n" +
                        "\n" +
                        "During its journey it also gave shape to the Yuva Vikas Kendra in the year 2000 at Guwahati with a vision to skill and provide better opportunities to the youth of the region. The institute has awarded training on various subjects ranging from financial literacy, mechanical equipment handling, horticulture to stock market investing and many more. The institute conducts regular workshops and keynote lectures as part of its vision and mission.\n" +
                        "\n" +
                        "SEIL has for the last 50 years relentlessly worked to fulfill the vision of its founding fathers and during these decades created milestones that remain as a benchmark for the future.\n" +
                        "\n" +
                        "http://seil.org.in/\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "");
                break;
            // The default branch clears the click listener, so tapping the image opens nothing.
            // Only positions 0 to 6 have their own entity.
            default:
                dimensionsImage.setImageResource(R.drawable.abvplogo);
                dimensionsImage.setOnClickListener(null);
                dimensionsText.setText("Agitations\n" +
                        "\n" +
                        "ABVP uphold the slogan of \u2018Student Power Nations Power\u2019 and believe that the students have active role in finding solutions to the burning problems of society to which they belong. We envisage that the student power which is not inhibited by any vested interests, can act as a watch dog and fight for a for a healthy society . Therefore, agitational activity is an integral part of ABVP program.\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "");
                break;
        }

    }
    /**
     * Sets only the text of the our-views panel for currentTabPositionLevel3d; there is no image
     * and no click target here. The cases are written in the order 2, 1, 0, but the switch matches
     * by value, so position 0 gets the long text of the last case.
     */
    void activateTabsLevel3d() {
        LogCreator.writeLog("ActivateTabs", "currentTabPositionLevel3d: " + currentTabPositionLevel3d);

        ScrollView infoOurViewsScroll = (ScrollView)view.findViewById(R.id.infoOurViewsScroll);

        TextView ourViewsText= (TextView) view.findViewById(R.id.OurViewsText);
        // A position of 3 or more matches no case, so the text set by an earlier call stays as it
        // was.
        switch(currentTabPositionLevel3d){
            case 2:
                ourViewsText.setText("System Reforms\n" +
                        "Click here to download the message on System Reforms by Rajkumar Bhatiya.\n\n" +
                        "\u200d\u200d\u200dClick here to download the Agenda for change by Sunil Ambekar.\n" +
                        "\n" +
                        "Click here to download the article on corruption by Sunil Ambekar.\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "");
                break;
            case 1:
                ourViewsText.setText("National Security\n" +
                        "Article by Sunil Ambekar on National Security.\n" +
                        "Article on Bangladeshi Infiltration and Assam Riots by Sunil Ambekar.\n" +
                        "\n" +
                        "News bite on Assam Riots by Sunil Ambekar.\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "");
                break;
            case 0:
                ourViewsText.setText("Akhil Bharatiya Vidyarthi Parishad\n" +
                        "National Executive Council Meeting\n" +
                        "24-27 May, 2012 \u2013 Ernakulam (Kerala)\n" +
                        " \n" +
                        "Resolution No. 3 :\n" +
                        "Emerging questions on Education and Employment system\n" +
                        "in North Eastern States\n" +
                        "Unforesighted policies of Education by the Governments of the North Eastern States, Corruption, anarchy in the field of education and development have forced nearly 1.5 lakh students to migrate to other states for education.\n" +
                        "The North Eastern Region could have occupied the foremost place in the country, if the resources of the region full of natural wealth, would have been used not only in the field of education but also in other areas of development. This NEC of ABVP has its clear view that the central and particularly the state governments are fully responsible for this state of affairs of the North Eastern States.\n" +
                        "In spite of Rs. 640 crores were given to the North Eastern States for the promotion of Education under 10th five year plan, but even today there are only 14 Universities, 33 Engineering Colleges, 17 Polytechnics, 10 Medical Colleges and 47 Professional Colleges in the North Eastern Regions. In addition to limited number of educational institution at every state, students are deprived of basic facilities from primary to higher education. Looking at the number of institutions it can clearly be said that the Educational Sector is grossly neglected here.\n" +
                        "NEC of ABVP expresses its concern over the corrupt and dictatorial attitude of Vice-Chancellors of the Universities of the North Eastern States. Offices of the Vice - Chancellors have become the hubs of corruption. Not allowing the members of the Fact Finding Committee appointed by Hon. President of India, to meet the representatives of teachers and student organizations, makes their dastardly attitude very much clear. ABVP strongly condemns these corrupt and anti-education Vice - Chancellors and demands that they should be removed from their posts immediately.\n" +
                        "North Eastern India is having rich and ample resources like tea, oil, natural gas, flora-fauna and forest reserve. But because of the corrupt and unstable employment policies of the inactive State Governments, the people have to face the problem of un-employment. Therefore ABVP demands that educational policies be framed for the north east region with the help of intelligentsia and educationists.\n" +
                        "NEC of ABVP is of the clear opinion that the rate of the growth can be increased by imparting employment oriented Education and by encouraging road transport and initiating new industries. There are endless possibilities of employment generation through the field of education for the students of North Eastern States, such as tourism, Food processing, agriculture, bamboo products, sports, silk-technology. Enough number of employment generating institutions should be opened in the region, and information technology be given encouragement. Students from North Eastern India should get the priority in the admission for these institutions, and at the same time arrangements be made to keep control over the institutions coming from outside the region.\n" +
                        "ABVP is of the opinion that the students studying in the educational institutions of other states are not only economically exploited, but also the boys and girls are facing harassment at the hands of the criminal elements. As a result a feeling of insecurity is created among these students. We expect all student community to take initiative to create suitable atmosphere for the students from North Eastern States, we also expect that the governments and educational institutions should take an initiative for their proper security, and should form special committees for this purpose.\n" +
                        "NEC demands that the state government of the north eastern region should take an initiative to improve the conditions of education and employment otherwise it will launch a student agitation for it. At the same time ABVP appeals the social organizations of the country in general and that of the North East in particular to come forward to be a part of this agitation to force the concerned state governments for the change.\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "");
                break;
        }


    }

    //function to open search entity activity
    public void searchEntity(){
        // Opens the entity search screen without extras; it is started when the contacts tab is
        // selected.
        Intent searchEntityActivityIntent = new Intent(getContext(), SearchEntityActivity.class);
        startActivity(searchEntityActivityIntent);
    }

    //function to open the select entity activity
    public void gotoFollowFlavor(){
        // Opened from the join button on level-2 panel 0. The same JOINUSER value is put under the
        // two keys CALLINGFROM and CALLEDFROM.
        Intent followFlavorActivityIntent = new Intent(getContext(), EntityAffiliationTypeListActivity.class);
        followFlavorActivityIntent.putExtra("CALLINGFROM","JOINUSER");
        followFlavorActivityIntent.putExtra("CALLEDFROM","JOINUSER");
        startActivity(followFlavorActivityIntent);
    }

    /**
     * Opens an entity's home screen for the given id, marking the call with CALLFROM set to
     * SEARCH, the same marker value as the search flow uses.
     */
    public void gotoEntityHome(String entityProfileId){
        Intent entityHomeActivityIntent = new Intent(getContext(), EntityHomeActivity.class);
        entityHomeActivityIntent.putExtra("CALLFROM","SEARCH");
        entityHomeActivityIntent.putExtra("ENTITYPROFILEID",entityProfileId);
        // ENTITYTOTALUSERS is always sent as an empty string from here, whichever entity is
        // opened.
        entityHomeActivityIntent.putExtra("ENTITYTOTALUSERS","");
        startActivity(entityHomeActivityIntent);
    }

    // method to set the UI for the map activity
    void setMapUI() {
        //create instances of objects
        mSearchText = (AutoCompleteTextView) view.findViewById(R.id.input_search);
        // These three icons are only looked up here; their click listeners are added by init.
        mGps = (ImageView) view.findViewById(R.id.ic_gps);
        mInfo = (ImageView) view.findViewById(R.id.place_info);
        mPlacePicker = (ImageView) view.findViewById(R.id.place_picker);

        imageSearch = (ImageView) view.findViewById(R.id.ic_magnify);

        // Only the magnifier icon gets its behaviour here: each tap builds a new
        // UIBottomMapFragment and shows it as a bottom sheet.
        imageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomSheetDialogFragment bottomSheetDialogFragment = new UIBottomMapFragment();
                // getParentFragmentManager is the manager that holds this fragment, so the sheet
                // is added beside this fragment rather than as one of its children; the tag is
                // bottomMenu.
                bottomSheetDialogFragment.show(getParentFragmentManager(), "bottomMenu");
            }
        });


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the base call; all view setup already happens in onCreateView.
        super.onViewCreated(view, savedInstanceState);

    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        // mListener is null before onAttach and after onDetach, so a press at those times is
        // silently dropped.
        if (mListener != null) {
            mListener.onFragmentInteraction5(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the interface; otherwise attaching fails at once with a
        // RuntimeException instead of failing later on first use.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment holds no reference to the activity it has left.
        mListener = null;
    }

    /**
     * Called asynchronously once getMapAsync in initMap has a map ready. Zoom and rotate gestures
     * are turned on first. With the permission flag set, the device location is fetched, and the
     * blue location dot is enabled only if the runtime permission check below passes.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setZoomGesturesEnabled(true);
        map.getUiSettings().setRotateGesturesEnabled(true);
        if (mLocationPermissionsGranted) {
            // getDeviceLocation moves the camera from its own completion callback, which cannot
            // run before this method has set map above.
            getDeviceLocation();
            // setMyLocationEnabled needs a location permission at runtime; the method returns
            // early only when fine and coarse location are both denied, one granted permission is
            // enough.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            map.setMyLocationEnabled(true);
            // The map's built-in location button is hidden; the mGps icon calls getDeviceLocation
            // to recentre instead.
            map.getUiSettings().setMyLocationButtonEnabled(false);

            LogCreator.writeLog(TAG, "mGoogleApiClient: " + mGoogleApiClient);


        }

    }


    /**
     * Wires the search field, the gps, info and place-picker icons, then hides the keyboard. It
     * reads the widgets found in setMapUI and the client in mGoogleApiClient, so both must be set
     * before it runs.
     */
    private void init() {
        LogCreator.writeLog(TAG, "mapinit: initializing");

        mSearchText.setOnItemClickListener(mAutocompleteClickListener);

        // The adapter receives the client and the bounds defined above; the last argument is
        // passed as null.
        mPlaceAutocompleteAdapter = new PlaceAutocompleteAdapter(getContext(), mGoogleApiClient,
                LAT_LNG_BOUNDS, null);

        mSearchText.setAdapter(mPlaceAutocompleteAdapter);

        LogCreator.writeLog(TAG, "geoLocate: geolocating init");

        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // geoLocate runs for the search or done IME action, or when the key event reports
                // a key-down action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || keyEvent.getAction() == KeyEvent.ACTION_DOWN
                        || keyEvent.getAction() == KeyEvent.KEYCODE_ENTER) {

                    LogCreator.writeLog(TAG, "geoLocate: geolocating starts");
                    //execute our method for searching
                    geoLocate();
                }
                LogCreator.writeLog(TAG, "geoLocate: geolocating end");
                // Returning false means the event is not consumed, so the text field still
                // performs its own default handling of the action.
                return false;
            }
        });

        mGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogCreator.writeLog(TAG, "onClick: clicked gps icon");
                getDeviceLocation();
            }
        });

        // Toggles the info window of the last place marker.
        mInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogCreator.writeLog(TAG, "onClick: clicked place info");
                try {
                    // Before any place result arrives, mMarker and mPlace are null; the
                    // NullPointerException that follows is caught below and only logged, so the
                    // tap does nothing.
                    if (mMarker.isInfoWindowShown()) {
                        mMarker.hideInfoWindow();
                    } else {
                        LogCreator.writeLog(TAG, "onClick: place info: " + mPlace.toString());
                        mMarker.showInfoWindow();
                    }
                } catch (NullPointerException e) {
                    LogCreator.writeLog(TAG, "onClick: NullPointerException: " + e.getMessage());
                }
            }
        });

        mPlacePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                try {
                    // The picker result comes back through onActivityResult under
                    // PLACE_PICKER_REQUEST.
                    startActivityForResult(builder.build(getActivity()), PLACE_PICKER_REQUEST);
                } catch (GooglePlayServicesRepairableException e) {
                    // If Play services is missing or needs an update, the picker is not started
                    // and the failure is only logged.
                    LogCreator.writeLog(TAG, "onClick: GooglePlayServicesRepairableException: " + e.getMessage());
                } catch (GooglePlayServicesNotAvailableException e) {
                    LogCreator.writeLog(TAG, "onClick: GooglePlayServicesNotAvailableException: " + e.getMessage());
                }
            }
        });

        // Called once at the end of setup so the keyboard is not shown when the map screen
        // appears.
        hideSoftKeyboard();
    }

    /**
     * Only a successful place-picker result is handled; a cancelled pick or any other request code
     * is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLACE_PICKER_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = PlacePicker.getPlace(getContext(), data);
                // The picked place is queried again by id so its full details go through the same
                // callback as an autocomplete pick.
                Places.GeoDataApi.getPlaceById(mGoogleApiClient, place.getId())
                        .setResultCallback(mUpdatePlaceDetailsCallback);
            }
        }
    }

    /**
     * Geocodes the text in the search field and, if an address is found, moves the camera there
     * with a marker titled with that address's first line.
     */
    private void geoLocate() {
        LogCreator.writeLog(TAG, "geoLocate: geolocating");

        String searchString = mSearchText.getText().toString();


        Geocoder geocoder = new Geocoder(getContext());
        // Starting with an empty list means that an IOException from the geocoder leaves nothing
        // to show instead of a null list.
        List<Address> list = new ArrayList<>();
        try {
            // At most one result is requested, so only the best match is used.
            list = geocoder.getFromLocationName(searchString, 1);
        } catch (IOException e) {
            LogCreator.writeLog(TAG, "geoLocate: IOException: " + e.getMessage());
        }

        // With no match the method does nothing; the camera stays where it was.
        if (list.size() > 0) {
            Address address = list.get(0);

            LogCreator.writeLog(TAG, "geoLocate: found a location: " + address.toString());

            moveCamera(new LatLng(address.getLatitude(), address.getLongitude()), DEFAULT_ZOOM,
                    address.getAddressLine(0));
        }

    }

    /**
     * Marks the permission as granted and loads the map only when fine and coarse location are
     * both already granted; if either is missing, both are requested together under
     * LOCATION_PERMISSION_REQUEST_CODE.
     */
    private void getLocationPermission() {
        LogCreator.writeLog(TAG, "getLocationPermission: getting location permissions");
        String[] permissions = {FINE_LOCATION, COURSE_LOCATION};

        if (ContextCompat.checkSelfPermission(getContext(), FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Even with fine location granted, a missing coarse permission leads to a request for
            // both, so the map is not loaded from this call.
            if (ContextCompat.checkSelfPermission(getContext(), COURSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                mLocationPermissionsGranted = true;
                initMap();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        permissions,
                        LOCATION_PERMISSION_REQUEST_CODE);
            }
        } else {
            ActivityCompat.requestPermissions(getActivity(),
                    permissions,
                    LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * initialize the map
     */
    public void initMap() {


        // The map has to be a child fragment with the id map1 inside this fragment's layout, since
        // it is looked up through the child fragment manager.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map1);

        // getMapAsync returns at once; this fragment's onMapReady runs later with the map.
        mapFragment.getMapAsync(this);

    }

    /**
     * Gets the devices current location and move the camera
     */
    private void getDeviceLocation() {
        LogCreator.writeLog(TAG, "getDeviceLocation: getting the devices current location");

        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getContext());

        try {
            if (mLocationPermissionsGranted) {

                // The raw Task type is why the result is cast to Location below.
                Task location = mFusedLocationProviderClient.getLastLocation();
                location.addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        if (task.isSuccessful()) {
                            LogCreator.writeLog(TAG, "onComplete: found location!");
                            // A successful task can still return a null location, for example when
                            // the device has no recent fix, so the null check below is needed.
                            Location currentLocation = (Location) task.getResult();

                            if (currentLocation != null) {
                                // The title My Location is the value that the String overload of
                                // moveCamera checks, so no marker is added for the device's own
                                // position.
                                moveCamera(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()),
                                        DEFAULT_ZOOM,
                                        "My Location");

                            }
                        } else {
                            LogCreator.writeLog(TAG, "onComplete: current location is null");
                        }
                    }
                });
            }
        } catch (SecurityException e) {
            // Thrown if the location permission is withdrawn after the flag was set; it is logged
            // and the camera stays put.
            LogCreator.writeLog(TAG, "getDeviceLocation: SecurityException: " + e.getMessage());
        }
    }

    /**
     * Moves the camera to the place and adds a marker with its details
     */
    private void moveCamera(LatLng latLng, float zoom, PlaceInfo placeInfo) {
        LogCreator.writeLog(TAG, "moveCamera: moving the camera to: lat: " + latLng.latitude + ", lng: " + latLng.longitude);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));

        // Clearing removes every marker, including those left by the String overload, so only this
        // place's marker remains afterwards.
        map.clear();

        // A new adapter is created on every call, replacing the one installed before.
        map.setInfoWindowAdapter(new CustomInfoWindowAdapter(getContext()));

        if (placeInfo != null) {
            try {
                // String concatenation turns a null field into the text null. Example: a place
                // with no website gives a line reading Website: null.
                String snippet = "Address: " + placeInfo.getAddress() + "\n" +
                        "Phone Number: " + placeInfo.getPhoneNumber() + "\n" +
                        "Website: " + placeInfo.getWebsiteUri() + "\n" +
                        "Price Rating: " + placeInfo.getRating() + "\n";

                MarkerOptions options = new MarkerOptions()
                        .position(latLng)
                        .title(placeInfo.getName())
                        .snippet(snippet);
                mMarker = map.addMarker(options);
            } catch (NullPointerException e) {
                LogCreator.writeLog(TAG, "moveCamera: NullPointerException: " + e.getMessage());
            }
        } else {
            map.addMarker(new MarkerOptions().position(latLng));
        }

        hideSoftKeyboard();

    }

    /**
     * Moves the camera and adds a titled marker, except for the own location
     */
    private void moveCamera(LatLng latLng, float zoom, String title) {
        LogCreator.writeLog(TAG, "moveCamera: moving the camera to: lat: " + latLng.latitude + ", lng: " + latLng.longitude);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));

        // The device's own position already shows as the location dot when that is enabled, so it
        // gets no marker here.
        if (!title.equals("My Location")) {
            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .title(title);
            map.addMarker(options);

        }

        // Runs after every camera move so the keyboard closes once a search result is shown.
        hideSoftKeyboard();

    }

    /**
     * Hide software keyboard
     */
    private void hideSoftKeyboard() {
        // Changes the soft input mode of the host activity's window instead of closing the
        // keyboard through the input method service. getActivity must not be null, so this only
        // works while the fragment is attached.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /*
    Place Autocomplete adapter click listener
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            hideSoftKeyboard();

            // The prediction is read from the adapter by the tapped position, and only its place
            // id is used from it.
            final AutocompletePrediction selectedItem = mPlaceAutocompleteAdapter.getItem(position);
            final String placeId = selectedItem.getPlaceId();

            // The details query runs asynchronously; its result comes back through
            // mUpdatePlaceDetailsCallback.
            Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId)
                    .setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };

    /**
     * Callback for results from a Places By ID Query.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
        // Turns a Places-by-id result into mPlace and moves the camera to it. A failed status
        // releases the buffer and returns without changing the map. Only the first place in the
        // buffer is used.
        @Override
        public void onResult(@NonNull PlaceBuffer places) {

            if (!places.getStatus().isSuccess()) {
                LogCreator.writeLog(TAG, "onResult: Place query did not complete successfully: " + places.getStatus().toString());
                places.release();
                return;
            }

            final Place place = places.get(0);

            // Fields are filled one by one, so a null value stops the filling where it occurs.
            // Example: a place with a null phone number keeps name, address, id, position and
            // rating, while the phone number and website stay unset; the camera still moves below.
            try {
                mPlace = new PlaceInfo();
                mPlace.setName(place.getName().toString());
                LogCreator.writeLog(TAG, "onResult: name: " + place.getName());
                mPlace.setAddress(place.getAddress().toString());
                LogCreator.writeLog(TAG, "onResult: address: " + place.getAddress());
                mPlace.setId(place.getId());
                LogCreator.writeLog(TAG, "onResult: id:" + place.getId());
                mPlace.setLatlng(place.getLatLng());
                LogCreator.writeLog(TAG, "onResult: latlng: " + place.getLatLng());
                mPlace.setRating(place.getRating());
                LogCreator.writeLog(TAG, "onResult: rating: " + place.getRating());
                mPlace.setPhoneNumber(place.getPhoneNumber().toString());
                LogCreator.writeLog(TAG, "onResult: phone number: " + place.getPhoneNumber());
                mPlace.setWebsiteUri(place.getWebsiteUri());
                LogCreator.writeLog(TAG, "onResult: website uri: " + place.getWebsiteUri());

                LogCreator.writeLog(TAG, "onResult: place: " + mPlace.toString());
            } catch (NullPointerException e) {
                LogCreator.writeLog(TAG, "onResult: NullPointerException: " + e.getMessage());
            }

            // The camera goes to the centre of the place's viewport rather than to the position
            // stored in mPlace.
            moveCamera(new LatLng(place.getViewport().getCenter().latitude,
                    place.getViewport().getCenter().longitude), DEFAULT_ZOOM, mPlace);

            // The buffer is released once the place data has been used; the failure branch above
            // releases it as well.
            places.release();
        }
    };


    /**
     * On callback from getting permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        LogCreator.writeLog(TAG, "onRequestPermissionsResult: called.");
        mLocationPermissionsGranted = false;

        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            mLocationPermissionsGranted = false;
                            LogCreator.writeLog(TAG, "onRequestPermissionsResult: permission failed");
                            return;
                        }
                    }
                    LogCreator.writeLog(TAG, "onRequestPermissionsResult: permission granted");
                    mLocationPermissionsGranted = true;
                    //initialize our map
                    initMap();
                }
            }

        }
    }

    /**
     * A failed API client connection is not acted on; nothing is logged or shown.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction5(Uri uri);
    }
}
