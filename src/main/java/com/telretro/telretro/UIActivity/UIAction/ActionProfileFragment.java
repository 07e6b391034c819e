/*
 * Builds the signed-in user's profile screen from the shared MainActivity.userProfile list and
 * wires each icon to an activity launch or a dialog. The list's first entry supplies the name,
 * role line, follow counts and pictures. Picture changes finish in onActivityResult: a profile
 * picture is picked, cropped square and uploaded, while a cover picture is uploaded as picked. In
 * both cases the download URL is stored on the profile and the whole profile object is saved under
 * userProfile in the database. A seek bar picks one of seven panels, tracked in userProfileChakra
 * and isUserProfileChakraInvoked and shown by chakraRefreshUI. Several screens are steered through
 * static fields on other classes, set just before each launch.
 */
package com.telretro.telretro.UIActivity.UIAction;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.Module.ClassUtilities.Permissions;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UICore.UICourse.CourseInfoActivity;
import com.telretro.telretro.UIActivity.UICore.UICourse.CourseListActivity;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormCRUDActivity;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivity;
import com.telretro.telretro.UIActivity.UICore.UITask.TaskListActivity;
import com.telretro.telretro.UIActivity.UIHumanFramework.HFHomeActivity;
import com.telretro.telretro.UIActivity.UIJitsi.JitsiCallActivity;
import com.telretro.telretro.UIActivity.UIPlanetAdmin.PlanetAdminHomeActivity;
import com.telretro.telretro.UIActivity.UIResources.ResourceListActivity;
import com.telretro.telretro.UIActivity.UISearch.FollowersActivity;
import com.telretro.telretro.UIActivity.UISettings.CRUDUserProfileActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;

public class ActionProfileFragment extends Fragment {
    /**
     * Request codes for startActivityForResult. onActivityResult tells its branches apart by them,
     * so each must differ from the others and from CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public static final int PICK_COVER_IMAGE = 1;
    public static final int PICK_USER_IMAGE = 2;
    public static final int PICK_NEWS_IMAGE = 3;
   private static final int RC_SIGN_IN = 123;
    TabLayout tabLayout;
    ImageView imageCourses;
    ImageView imageForms;
    ImageView imageQuestions;
    ImageView imageTasks;
    ImageView imageFolder;
    ImageView imageEvoQ;
    ImageView imageGoLive;
    ImageView imageFocus;

    TextView textFocusRoleTitle;


    TextView textName;
    private TextView textViewSchoolName;
    private ImageView mUserPhotoPicker;
    private ImageView mCoverPhotoPicker;

    private ConstraintLayout layoutHealth;
    private ConstraintLayout layoutFitness;
    private ConstraintLayout layoutSkill;
    private ConstraintLayout layoutPsyche;
    private ConstraintLayout layoutCreative;
    private ConstraintLayout layoutVision;
    private ConstraintLayout layoutEvolve;
    private ConstraintLayout evoqLayout;
    private ImageView imageBody;


    private ProgressBar progressBarUserPic;


   /**
    * Panel chosen on the seek bar, 1 to 7 in the switch of chakraRefreshUI. Being static, it is
    * shared by every instance and keeps its value when the fragment is rebuilt.
    * isUserProfileChakraInvoked is per instance and starts false, so a new view shows no panel
    * until the bar is released again.
    */
   public static int userProfileChakra = 1;

    private SeekBar seekBarFocus;
    private SeekBar seekBarKaal;

    ImageView imageViewProfilePic;
    ImageView imageViewCoverPic;


    private ImageView imgUserProfile;

    private ImageView imgUserLogout;

    private ImageView imgUserFingerprint;

    private Button buttonUserProfile;
    private Button buttonUserSettings;
    private Button buttonUserResources;
    private Button buttonUserEvolve;
    private Button buttonUserLogout;

    View viewFragment;

    TextView textFollowers,textFollowing;

    private Button buttonPlanetAdmin;


    /**
     * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads
     * them back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;

    private FloatingActionButton  fabLayoutOpt1,fabLayoutOpt2,fabLayoutOpt3,fabLayoutOpt4,fabLayoutOpt5,fabLayoutOpt6,fabNewsPost;




    /**
     * Set when the focus bar is released and cleared by a tap on the body image. chakraRefreshUI
     * shows a panel only while it is true.
     */
    boolean isUserProfileChakraInvoked = false;

    public ActionProfileFragment() {
        // Required empty public constructor
    }


    /**
     * The arguments go through setArguments, so they are restored with the fragment if the system
     * recreates it, and onCreate reads them again.
     */
    public static ActionProfileFragment newInstance(String param1, String param2) {
        ActionProfileFragment fragment = new ActionProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made without arguments leaves mParam1 and mParam2 null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Kept in a field because chakraLoadUI looks up its views through viewFragment, so the
        // inflate must come before that call.
        viewFragment =  inflater.inflate(R.layout.fragment_action_profile, container, false);


        tabLayout = viewFragment.findViewById(R.id.tabsProfile);

        // Everything below reads MainActivity.userProfile.get(0), so the list must be non-null and
        // hold at least one entry.
        if(MainActivity.userProfile != null){


            chakraLoadUI();

            tabLayout.setVisibility(View.GONE);

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    LogCreator.writeLog("ActionFrag", "tab num:" + tab.getPosition());


                    // Positions 0 to 3 open the evolve, courses, resources and form list screens.
                    // Any other position matches no case and does nothing.
                    switch (tab.getPosition()) {
                        case (0):

                            openHFEvolve();
                            break;

                        case (1):

                            startCoursesHome();
                            break;

                        case (2):

                            startUserResourceHome();
                            break;

                        case (3):

                            startFormList();
                            break;

                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {


                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {


                }


            });


            imgUserProfile = (ImageView) viewFragment.findViewById(R.id.imageInfo);
            imgUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   startCRUDUserProfile();
                }
            });

            imgUserFingerprint = (ImageView) viewFragment.findViewById(R.id.imageGuruChannel);
            imgUserFingerprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                   loadPersonalDegree();
                }
            });
            // The icon with the id imageSettings opens the logout confirmation rather than a
            // settings screen.
            imgUserLogout = (ImageView) viewFragment.findViewById(R.id.imageSettings);
            imgUserLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    logoutGotoHome();

                }
            });

            progressBarUserPic = (ProgressBar) viewFragment.findViewById(R.id.imageCoverPicPBar);
            progressBarUserPic.setVisibility(View.GONE);

            imageViewCoverPic = (ImageView) viewFragment.findViewById(R.id.imageCoverPicFragmentProfile);


            imageViewProfilePic = (ImageView) viewFragment.findViewById(R.id.imageUserPicFragmentProfile);


            textName = (TextView) viewFragment.findViewById(R.id.textViewName);

            textName.setText(MainActivity.userProfile.get(0).getName());

            // Tapping the name calls startPlanetAdmin, which opens a screen only when the profile
            // is flagged as a super planet admin. For anyone else the tap does nothing.
            textName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startPlanetAdmin();
                }
            });

            textFocusRoleTitle = (TextView) viewFragment.findViewById(R.id.textViewRole);

            imageFocus = viewFragment.findViewById(R.id.imageFocus);

            imageFocus.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    focusOnSelf();
                }
            });


            imageGoLive = viewFragment.findViewById(R.id.imageLive);

            imageGoLive.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    askGoLiveVideoStream();
                }
            });


            imageFolder = viewFragment.findViewById(R.id.imageFolder);

            imageFolder.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    startUserResourceHome();
                }
            });

            imageEvoQ = viewFragment.findViewById(R.id.imageEvolve);

            imageEvoQ.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    openHFEvolve();
                }
            });

            imageCourses = viewFragment.findViewById(R.id.imageGuruCourses);

            imageCourses.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    startCoursesHome();
                }
            });

            imageForms = viewFragment.findViewById(R.id.imageGuruForms);

            imageForms.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    startFormList();
                }
            });


            imageQuestions = viewFragment.findViewById(R.id.imageGuruQuestions);

            imageQuestions.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    startFormCRUD();
                }
            });


            imageTasks = viewFragment.findViewById(R.id.imageGuruTasks);

            imageTasks.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    startTaskList();
                }
            });

            fabNewsPost = viewFragment.findViewById(R.id.floatingActionButtonNews);


            fabNewsPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoUINewsPost();
                }
            });


            // A role assigned through focus takes precedence. Otherwise the line reads "Follower -
            // " followed by the profile's main flavor.
            if (MainActivity.focusUserAssignedRole != null) {


                textFocusRoleTitle.setText("" + MainActivity.focusUserAssignedRole.getRoleTitle());
            } else {

                textFocusRoleTitle.setText("Follower - " + MainActivity.userProfile.get(0).getMainFlavor());

            }

            textFollowing = viewFragment.findViewById(R.id.textFollowing);
            textFollowers = viewFragment.findViewById(R.id.textFollowers);

            // A null id list shows "None", while an empty list shows a count of 0, so the two
            // cases read differently.
            if (MainActivity.userProfile.get(0).getFollowingIds() != null) {

                textFollowing.setText("Following - " + MainActivity.userProfile.get(0).getFollowingIds().size());

              } else {

                textFollowing.setText("Following - None");

            }

            if (MainActivity.userProfile.get(0).getFollowersIds() != null) {
                textFollowers.setText("Followers - " + MainActivity.userProfile.get(0).getFollowersIds().size());

            } else {

                textFollowers.setText("Followers - None");

            }

            // Both counts open FollowersActivity. The WHATTOSHOW extra and the static focusOn set
            // in the called method tell it which list to show.
            textFollowing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    focusOnFollowing();
                }
            });

            textFollowers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    focusOnFollowers();
                }
            });

                   //************profile pic

                if (MainActivity.userProfile.get(0).getProfilePic() != null) {

                    LogCreator.writeLog("profilePic", MainActivity.userProfile.get(0).getProfilePic());

                    // Each picture is loaded only when a URL is stored. The profile picture is cut
                    // to a circle through GlideApp, while the cover below is loaded uncropped.
                    GlideApp
                            .with(imageViewProfilePic.getContext())
                            .load(MainActivity.userProfile.get(0).getProfilePic())
                            .apply(RequestOptions.circleCropTransform())
                            .into(imageViewProfilePic);
                }

                //***********cover pic

                if (MainActivity.userProfile.get(0).getCoverPic() != null) {

                    LogCreator.writeLog("coverPic", MainActivity.userProfile.get(0).getCoverPic());

                    Glide
                            .with(imageViewCoverPic.getContext())
                            .load(MainActivity.userProfile.get(0).getCoverPic())
                            .into(imageViewCoverPic);
                }





            // Starts the chain that onActivityResult finishes: a pick under PICK_USER_IMAGE, then
            // the cropper, then the upload of the cropped file.
            imageViewProfilePic.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Shown before the picker opens. onActivityResult hides it when the pick, crop
                    // or upload ends.
                    progressBarUserPic.setVisibility(View.VISIBLE);
                    replaceUserImage();
                }
            });

            // The cover picker has no crop step. Its result comes back under PICK_COVER_IMAGE and
            // is uploaded as picked.
            mCoverPhotoPicker = (ImageView) viewFragment.findViewById(R.id.imageUploadCoverPicFragmentProfile);

            mCoverPhotoPicker.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    progressBarUserPic.setVisibility(View.VISIBLE);
                    replaceCoverImage();
                }
            });

        } else {
            // Without a loaded profile, MainActivity is started instead, and the returned view has
            // none of the listeners above.
            Intent intent = new Intent(getContext(), MainActivity.class);
            startActivity(intent);
        }

        return viewFragment;
    }


    public void gotoUINewsPost(){

        // The static invokePost flag is set before the launch so it is already in place when
        // ActionHomeActivity starts.
        ActionHomeActivity.invokePost = true;
        Intent intent = new Intent(getContext(), ActionHomeActivity.class);
        startActivity(intent);


    }



    //****************Focus Section**********************


    public void focusOnSelf(){
        // The user is identified by the auth id here, while saving the profile uses the profile's
        // own id from getId.
        Permissions.focusThisUser(MainActivity.userProfile.get(0).getAuthId(),getContext());
        Toast.makeText(getContext(),"Focusing on you",Toast.LENGTH_SHORT).show();
    }


    public void focusOnFollowing(){

        // The static focusOn is set before FollowersActivity starts, and the WHATTOSHOW extra
        // names the list. focusOnFollowers below does the same with the follower values.
        ActionHomeActivity.focusOn = Commons.FOCUS_ON_FOLLOWING;
        Intent intent = new Intent(getContext(), FollowersActivity.class);
        intent.putExtra("WHATTOSHOW", "FOLLOWING");
        startActivity(intent);

    }

    public void focusOnFollowers(){

        ActionHomeActivity.focusOn = Commons.FOCUS_ON_FOLLOWERS;
        Intent intent = new Intent(getContext(), FollowersActivity.class);
        intent.putExtra("WHATTOSHOW","FOLLOWERS");
        startActivity(intent);

    }


    public void startUserResourceHome(){
        Intent intent = new Intent(getContext(),ResourceListActivity.class);

        startActivity(intent);
    }


    public void openHFEvolve(){


        Intent intent = new Intent(getContext(), HFHomeActivity.class);

        startActivity(intent);
    }


    /**
     * Asks, through a chooser, for one JPEG that is limited to content on the device by
     * EXTRA_LOCAL_ONLY. The result returns under PICK_USER_IMAGE, and onActivityResult hands it to
     * the cropper rather than uploading it.
     */
    public void replaceUserImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_USER_IMAGE);
    }



    /**
     * Sends the same request as replaceUserImage but under PICK_COVER_IMAGE, so the picked file
     * goes straight to upload with no crop.
     */
    public void replaceCoverImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_COVER_IMAGE);
    }




    /**
     * Handles three results: the cropper's result for the profile picture, the raw pick of a
     * profile picture, which only starts the cropper, and the raw pick of a cover picture. Each
     * upload then asks for the download URL, stores it on the shared profile and saves the whole
     * profile. Meanwhile the chosen file is decoded and shown at once, without waiting for the
     * upload. Other request codes meet only the non-OK check at the top.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        Uri uri;
        LogCreator.writeLog("upfired:","start a resultCode:"+resultCode);
        // Any result that is not OK hides the progress bar, whatever its request code. This covers
        // a cancelled picker or cropper.
        if (resultCode != Activity.RESULT_OK) {
            progressBarUserPic.setVisibility(View.GONE);
        }

        // The request code is tested here without the result code, because a failed crop also
        // arrives under this code. The inner branches tell success from a crop error.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {




            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            LogCreator.writeLog("upfired:","start d resultCode:"+resultCode);


            if (resultCode == Activity.RESULT_OK) {



                LogCreator.writeLog("upfired:","cropped");
                Uri resultUri = result.getUri();
                LogCreator.writeLog("upfired:","uri:"+resultUri.toString());



                // The object is named by a fresh key plus the file's last path segment, so each
                // upload writes its own object.
                StorageReference documentRef = ActionHomeActivity.firebaseStorageReference.child(ActionHomeActivity.firebaseDatabaseReference.push().getKey() + resultUri.getLastPathSegment());
                // The upload runs apart from the bitmap shown further down, so the new picture
                // appears on screen even if the upload later fails.
                UploadTask uploadTask = documentRef.putFile(resultUri);


               // Registered with the activity, so the Tasks API removes this listener when that
               // activity stops. The inner listener on the download URL is not tied to the
               // activity.
               uploadTask.addOnSuccessListener(getActivity(), new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                        // A finished upload does not carry the URL. It is requested as a second
                        // task on the stored object, and only that task's result is saved.
                        Task<Uri> downloadLink = taskSnapshot.getMetadata().getReference().getDownloadUrl();

                        downloadLink.addOnCompleteListener(new OnCompleteListener<Uri>() {
                            @Override
                            public void onComplete(@NonNull Task<Uri> task) {

                                if (!task.isSuccessful()) {
                                    LogCreator.writeLog("upfired:","url failed:"+task.getException());
                                    progressBarUserPic.setVisibility(View.GONE);
                                    Toast.makeText(progressBarUserPic.getContext(),"Upload failed",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Uri downUri = downloadLink.getResult();

                                LogCreator.writeLog("upfired:",downUri.toString());

                                // The shared profile is changed in memory first. The whole object
                                // is then written under userProfile/<id>, so any other field
                                // changed in memory is saved along with the new URL.
                                MainActivity.userProfile.get(0).setProfilePic(downUri.toString());

                                ActionHomeActivity.firebaseDatabaseReference.child("userProfile").child(MainActivity.userProfile.get(0).getId()).setValue(MainActivity.userProfile.get(0));


                                LogCreator.writeLog("userfired:",downUri.toString());

                                // The progress bar was shown when the picture was tapped. It is
                                // hidden again here, or above when a step fails.
                                progressBarUserPic.setVisibility(View.GONE);

                            }
                        });
                    }
                });

               // Catches failures of the upload itself. A failure to get the URL after a good
               // upload is handled in onComplete above, so either failure ends with the bar hidden
               // and one toast.
               uploadTask.addOnFailureListener(getActivity(), new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        LogCreator.writeLog("upfired:","upload failed:"+e);
                        progressBarUserPic.setVisibility(View.GONE);
                        Toast.makeText(progressBarUserPic.getContext(),"Upload failed",Toast.LENGTH_SHORT).show();
                    }
                });



                // Decodes the cropped file to show it at once. On an IOException the old picture
                // stays, and the upload above carries on regardless.
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getApplicationContext().getContentResolver(), resultUri);
                    LogCreator.writeLog("userfired:","bitmap:"+bitmap.toString());
                    imageViewProfilePic.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if ( resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The cropper reports an error through its own result code. Because that code is
                // not OK, the check at the top has already hidden the progress bar.
                Exception error = result.getError();
                LogCreator.writeLog("upfired:","crop error:"+error);
                Toast.makeText(progressBarUserPic.getContext(),"Could not crop the picture",Toast.LENGTH_SHORT).show();
            }



        } else if ((requestCode == PICK_USER_IMAGE) && (resultCode == Activity.RESULT_OK) && (data != null) && (data.getData() != null)) {

            // Crops to a 1:1 square with guidelines. Starting the cropper with this fragment sends
            // its result back here under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, where the
            // upload happens.
            CropImage.activity(data.getData())
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setAspectRatio(1,1)
                    .start(getContext(),this);
            LogCreator.writeLog("upfired:","start b");
            LogCreator.writeLog("upfired:","start c");

        } else  if ((requestCode == PICK_COVER_IMAGE) && (resultCode == Activity.RESULT_OK) && (data != null) && (data.getData() != null)) {

            uri = data.getData();
            LogCreator.writeLog("upfired:C","uri:"+uri.toString());

            // The picked file is uploaded unchanged, under a key built the same way as the cropped
            // profile upload: a fresh push key followed by the last path segment.
            StorageReference documentRef = ActionHomeActivity.firebaseStorageReference.child(ActionHomeActivity.firebaseDatabaseReference.push().getKey() + uri.getLastPathSegment());
            UploadTask uploadTask = documentRef.putFile(uri);



            uploadTask.addOnSuccessListener(getActivity(), new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                    Task<Uri> downloadLink = taskSnapshot.getMetadata().getReference().getDownloadUrl();

                    downloadLink.addOnCompleteListener(new OnCompleteListener<Uri>() {
                        @Override
                        public void onComplete(@NonNull Task<Uri> task) {
                            if (!task.isSuccessful()) {
                                LogCreator.writeLog("upfiredC:", "url failed:" + task.getException());
                                progressBarUserPic.setVisibility(View.GONE);
                                Toast.makeText(progressBarUserPic.getContext(),"Upload failed",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Uri downUri = downloadLink.getResult();

                            LogCreator.writeLog("upfiredC:", downUri.toString());

                            // This is the same save as in the profile path, but the URL goes into
                            // the cover field, and the rest of the profile is written again with
                            // it.
                            MainActivity.userProfile.get(0).setCoverPic(downUri.toString());

                            ActionHomeActivity.firebaseDatabaseReference.child("userProfile").child(MainActivity.userProfile.get(0).getId()).setValue(MainActivity.userProfile.get(0));


                            LogCreator.writeLog("userfiredC:", downUri.toString());

                            progressBarUserPic.setVisibility(View.GONE);

                        }
                    });

                }
            });

            uploadTask.addOnFailureListener(getActivity(), new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    LogCreator.writeLog("upfiredC:", "upload failed:" + e);
                    progressBarUserPic.setVisibility(View.GONE);
                    Toast.makeText(progressBarUserPic.getContext(),"Upload failed",Toast.LENGTH_SHORT).show();
                }
            });


            // Shows the picked cover before the upload ends. A decode failure only leaves the old
            // cover in place.
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getApplicationContext().getContentResolver(), uri);
                LogCreator.writeLog("Ready C",String.valueOf(bitmap));
                imageViewCoverPic.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }



    /**
     * Second step of going live, reached from askGoLiveVideoStream. It asks for a room code in a
     * single field and passes the text, even an empty one, to callUserSearchToUpdateID. Cancel
     * closes the dialog and launches nothing.
     */
    void startGoLiveVideoStream(){

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());

        final EditText enterRegistered = new EditText((getContext()));
        enterRegistered.setInputType(InputType.TYPE_CLASS_PHONE);
        enterRegistered.setHint( "Enter Video Room Code");

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation( LinearLayout.VERTICAL);

        layout.addView(enterRegistered);

        alertDialog.setView(layout);

        alertDialog.setMessage("Video Call ")
                .setPositiveButton("Start", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        callUserSearchToUpdateID(enterRegistered.getText().toString());

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'NO' Button
                        dialog.cancel();
                    }
                });

        AlertDialog alert = alertDialog.create();
        alert.show();

    }

    /**
     * Starts the video call screen with the entered code as the LIVESESSIONCODE extra. The code is
     * passed on as typed, with no checks.
     */
    void callUserSearchToUpdateID(String liveSessionCode){

        Intent intent = new Intent(getContext(), JitsiCallActivity.class);
        intent.putExtra("LIVESESSIONCODE",liveSessionCode);

        startActivity(intent);


    }

    /**
     * First step of going live: a yes/no prompt. Yes opens the code dialog of
     * startGoLiveVideoStream and then closes itself, and No only closes.
     */
    void askGoLiveVideoStream(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // Build an AlertDialog
        builder .setTitle("Broadcast LIVE?");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                startGoLiveVideoStream();

                dialog.dismiss();

            }

        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }

        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }





    /**
     * Looks up the seven panels and the two seek bars, hides every panel, and wires two inputs:
     * releasing the focus bar picks a panel, and a tap on the body image hides it again.
     * viewFragment must already be inflated when this runs.
     */
    void chakraLoadUI(){


        imageBody = (ImageView) viewFragment.findViewById(R.id.imageView2);

        evoqLayout = (ConstraintLayout) viewFragment.findViewById(R.id.evoqLayout);


        layoutEvolve = (ConstraintLayout) viewFragment.findViewById(R.id.layoutEvolve);
        layoutVision = (ConstraintLayout) viewFragment.findViewById(R.id.layoutVision);
        layoutCreative = (ConstraintLayout) viewFragment.findViewById(R.id.layoutCreative);
        layoutPsyche = (ConstraintLayout) viewFragment.findViewById(R.id.layoutPsyche);
        layoutSkill = (ConstraintLayout) viewFragment.findViewById(R.id.layoutSkill);
        layoutFitness = (ConstraintLayout) viewFragment.findViewById(R.id.layoutFitness);
        layoutHealth = (ConstraintLayout) viewFragment.findViewById(R.id.layoutHealth);


        layoutEvolve.setVisibility(View.GONE);
        layoutVision.setVisibility(View.GONE);
        layoutCreative.setVisibility(View.GONE);
        layoutPsyche.setVisibility(View.GONE);
        layoutSkill.setVisibility(View.GONE);
        layoutFitness.setVisibility(View.GONE);
        layoutHealth.setVisibility(View.GONE);


        imageBody.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogCreator.writeLog("SKBR","Stop isUserProfileChakraInvoked:" + isUserProfileChakraInvoked);

                isUserProfileChakraInvoked = false;
                chakraRefreshUI();

            }
        });



        seekBarFocus = (SeekBar) viewFragment.findViewById(R.id.seekFocus);
        seekBarKaal = (SeekBar) viewFragment.findViewById(R.id.seekKaal);



        seekBarFocus.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            // Holds the last progress reported while dragging, kept per listener so
            // onStopTrackingTouch can snap from it.
            int progressC = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                progressC = progress;
                LogCreator.writeLog("SKBR","progress:"+ progressC);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snap to the nearest chakra step; the last step sits further along the bar
                int chose = progressC/15;
                // Integer division by 15 gives the step. Progress 47 gives step 3, the bar moves
                // to 45, and userProfileChakra becomes 4, which shows the psyche panel. From step
                // 4 on, 10 is added: progress 95 gives step 6, the bar moves to 100, and the panel
                // is 7, evolve. Progress of 105 or more would give 8, which no case handles, so
                // every panel stays hidden.
                if(chose < 4){
                    seekBar.setProgress(chose * 15);
                } else {
                    seekBar.setProgress((chose * 15) + 10);
                }

                LogCreator.writeLog("SKBR","Stop progress:"+ progressC);
                LogCreator.writeLog("SKBR","Stop choose:"+ chose);

                // Steps start at 0 and panels at 1, hence the +1. The flag is set before
                // chakraRefreshUI because that method shows nothing while the flag is false.
                userProfileChakra = (chose+1);

                isUserProfileChakraInvoked = true;

                chakraRefreshUI();
            }
        });

    }


    /**
     * Opens the course info screen in degree-list mode, carrying the degree held in the static
     * ActionHomeActivity.personalDegree. It launches through the host context rather than the
     * fragment's own startActivity.
     */
    void loadPersonalDegree(){

        Intent intent = new Intent(getContext(), CourseInfoActivity.class);

        intent.putExtra("CALLFROM","DEGREELIST");
        intent.putExtra("DEGREE",ActionHomeActivity.personalDegree);

        getContext().startActivity(intent);

    }


    /**
     * Hides all seven panels first, so at most one is visible afterwards. A panel is shown only
     * while isUserProfileChakraInvoked is true and userProfileChakra is between 1 and 7; for
     * example, 1 shows health and 7 shows evolve.
     */
    void chakraRefreshUI(){

        LogCreator.writeLog("SKBR",isUserProfileChakraInvoked + "Stop userProfileChakra:"+userProfileChakra);



        layoutEvolve.setVisibility(View.GONE);
        layoutVision.setVisibility(View.GONE);
        layoutCreative.setVisibility(View.GONE);
        layoutPsyche.setVisibility(View.GONE);
        layoutSkill.setVisibility(View.GONE);
        layoutFitness.setVisibility(View.GONE);
        layoutHealth.setVisibility(View.GONE);

        if(isUserProfileChakraInvoked) {
            switch (userProfileChakra) {

                case (1):

                    layoutHealth.setVisibility(View.VISIBLE);

                    break;
                case (2):

                    layoutFitness.setVisibility(View.VISIBLE);

                    break;

                case (3):

                    layoutSkill.setVisibility(View.VISIBLE);

                    break;

                case (4):

                    layoutPsyche.setVisibility(View.VISIBLE);

                    break;
                case (5):

                    layoutCreative.setVisibility(View.VISIBLE);

                    break;


                case (6):

                    layoutVision.setVisibility(View.VISIBLE);

                    break;

                case (7):

                    layoutEvolve.setVisibility(View.VISIBLE);

                    break;

                default:
            }
        }
    }


    /**
     * Asks before signing out. On Yes, the static areRolesLoaded is reset, Firebase sign-out runs,
     * and MainActivity is started in a fresh task. No only closes the dialog.
     */
    void logoutGotoHome() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // Build an AlertDialog
        builder .setTitle("Logout?");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                ActionHomeActivity.areRolesLoaded = false;

                FirebaseAuth.getInstance().signOut();

                Intent intent = new Intent(getContext(), MainActivity.class);
                // NEW_TASK combined with CLEAR_TASK makes MainActivity the root of a cleared task,
                // so Back cannot return to this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                dialog.dismiss();

            }

        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }

        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }



    public void startCoursesHome() {



        Intent intent = new Intent(getContext(), CourseListActivity.class);
        intent.putExtra("CALLINGFROM","PROFILE");

        startActivity(intent);

    }

    public void startFormList() {

        Intent intent = new Intent(getContext(), FormListActivity.class);

        intent.putExtra("CALLINGFROM","PROFILE");

        startActivity(intent);

    }


    public void startFormCRUD() {

        Intent intent = new Intent(getContext(), FormCRUDActivity.class);

        intent.putExtra("CALLINGFROM","PROFILE");
        // showMode is a static field on FormCRUDActivity. It is set to question bank mode before
        // startActivity so the value is in place when that screen opens.
        FormCRUDActivity.showMode = "QUESTIONBANK";

        startActivity(intent);

    }



    void startTaskList() {
        Intent intent = new Intent(getContext(), TaskListActivity.class);
        intent.putExtra("CALLINGFROM","PROFILE");
        startActivity(intent);
    }



    public void startPlanetAdmin(){

        // Logs the profile, then opens the admin home only for a super planet admin. Anyone else
        // gets no feedback.
        LogCreator.writeLog("userprofile - ", MainActivity.userProfile.toString());
        LogCreator.writeLog("userprofile ??- ", String.valueOf(MainActivity.userProfile.get(0).isSuperPlanetAdmin()));

        if(MainActivity.userProfile.get(0).isSuperPlanetAdmin()) {

            Intent intent = new Intent(getContext(), PlanetAdminHomeActivity.class);

            startActivity(intent);
        }

    }




    public void startCRUDUserProfile(){

            Intent intent = new Intent(getContext(), CRUDUserProfileActivity.class);

            startActivity(intent);

    }


    /**
     * Forwards to the host only while attached, since onDetach clears mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction4(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener. Any other host makes
        // attaching throw a RuntimeException that names the context.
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
        mListener = null;
    }



    /**
     * Callback the host activity implements. onButtonPressed calls it with a URI.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction4(Uri uri);
    }
}
