/*
 * Collects a student's sports details in three parts: a game and grade with a PDF certificate, a
 * list of tournament achievements added through a dialog, and one highest achievement that is
 * shown only when the stream id is A45. On creation it chains network calls, and each callback
 * starts the next one: the saved gradation, then the achievement list, then for A45 the
 * highest-level lookup and then the saved highest record. Pick lists are fetched once into shared
 * Stored lists and shown in a reused dialog. Picked PDFs come back through onActivityResult as
 * Base64 text, and every save runs only when DateStatus is 1.
 */
package com.QUAROVIA.Dhe.activity_admission;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.adapter.AchievementHighestAdapter;
import com.QUAROVIA.Dhe.adapter.GameAdapter;
import com.QUAROVIA.Dhe.adapter.GameGradeAdapter;
import com.QUAROVIA.Dhe.adapter.GameHighestAdapter;
import com.QUAROVIA.Dhe.adapter.TourneyLevelAdapter;
import com.QUAROVIA.Dhe.model.Ad_Game;
import com.QUAROVIA.Dhe.model.Ad_GameAchievement;
import com.QUAROVIA.Dhe.model.Ad_Game_Grade;
import com.QUAROVIA.Dhe.model.Ad_GamesGradation;
import com.QUAROVIA.Dhe.model.Ad_GamesGradationHighest;
import com.QUAROVIA.Dhe.model.Ad_GamesHighest;
import com.QUAROVIA.Dhe.model.Ad_TourneyAchievementLevel;
import com.QUAROVIA.Dhe.model.Ad_TourneyType;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.util.Stored;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class Ad_SportsDetailsActivity extends BaseActivity {

    /**
     * alert is created once and reused for every single-choice picker; each builder swaps in a
     * fresh view and title. alertSubject is rebuilt each time the add-achievement dialog opens.
     */
    private AlertDialog alert,alertSubject;
    private TextView asd_txt_game,asd_txt_grade,asd_txt_attach,asd_btn_choose,asd_btn_save,asd_btn_achievement;

    /**
     * Only the most recent request is kept here, because each call overwrites it, so onDestroy can
     * cancel just the request started last.
     */
    private AsyncRequest asyncRequest;
    private static final String TAG = "Ad_SportsDetailsActivity";
    /**
     * Comes from the launching intent and is sent with every load and save that identifies the
     * student.
     */
    private String StudentColId;
    private String selectedGame, selectedGrade, selectedGradationCertificate;
    /**
     * Gates all three saves: only 1 lets a request go out; 2, 3 and any other value each show
     * their own blocking message instead.
     */
    private int DateStatus;
    /**
     * Each file chooser is started with one of these codes so onActivityResult knows which
     * document field and label the picked PDF belongs to.
     */
    private static final int PICK_PDF_REQUEST = 300,
            PICK_PDF_REQUEST_ACH = 350,
            PICK_PDF_REQUEST_HIGH = 370;
    /**
     * Last achievement list from the server; the rows in asd_layout_achievement are rebuilt from
     * it.
     */
    private List<Ad_GameAchievement> achievementList;
    private LinearLayout asd_layout_achievement;
    /**
     * Label inside the open achievement dialog that receives "File Attached" when the achievement
     * PDF returns; it is set only by that dialog's choose button.
     */
    private TextView tempView;
    /**
     * Values picked in the achievement dialog; achDocument holds the Base64 PDF text. All are
     * reset when the dialog is dismissed, so a new dialog starts empty.
     */
    private String achTournament,achPosition,achDocument;
    /**
     * 1-based row numbers of the picked level and position; 0 means nothing picked yet.
     */
    private int achTournamentIndex,achPositionIndex;
    private TextView asd_txt_high_game,
            asd_txt_high_level,
            asd_txt_high_position;
    private EditText asd_txt_high_tourney_name;
    private TextView asd_txt_high_start,
            asd_txt_high_end,
            asd_txt_high_attach,
            asd_btn_high_choose,
            asd_btn_high_save;
    /**
     * highTournamentLevelIndex holds the id string of the chosen level, not a row number, and is
     * sent as LevelofTournamentId; highDocument is the Base64 text of the highest-achievement PDF.
     */
    private String StreamDurationColID,highPosition,highGame,highDocument,highTournamentLevelIndex;
    private int highPositionIndex;
    /**
     * Wraps the whole highest-achievement section; fetchAchievementList shows or hides it by
     * stream id.
     */
    private LinearLayout asd_high_container;

    /**
     * Reads the whole stream and returns it as Base64 with NO_WRAP, so the text has no line breaks
     * and can go into a form parameter as one value. A read failure gives null, which
     * onActivityResult reports as "File not attached."
     */
    private static String readBytesFromFile(InputStream stream) {
        try {
            byte[] bFile = getBytes(stream);
            return Base64.encodeToString(bFile, Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, so the whole file ends up in
     * memory. For example, a 2500-byte file is read as 1024, 1024 and 452 bytes.
     */
    private static byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // The request is cancelled after super.onDestroy so that a late callback does not
            // touch views of a finished screen; any exception here is only logged.
            if(isValid(asyncRequest)) asyncRequest.cancel(true);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_sports_details);

        Toolbar toolbar = findViewById(R.id.asd_toolbar);
        setSupportActionBar(toolbar);
        setTitle("Sports Details");
        showBackArrow();
        // Extras must be read before fetchSaved, because its request sends StudentColId. Views are
        // found before listeners are attached to them, and fetchSaved comes last to start the
        // loading chain.
        fetchExtras();
        setIds();
        setListeners();
        fetchSaved();
    }

    private void fetchExtras() {
        // StreamDurationColID is later compared with "A45" to decide whether the
        // highest-achievement section appears.
        StudentColId = GetStringExtra("StudentColId", getIntent());
        DateStatus = GetIntegerExtra("DateStatus", getIntent());
        StreamDurationColID = GetStringExtra("StreamDurationColID",getIntent());
    }


    private void setIds() {
        asd_txt_game = findViewById(R.id.asd_txt_game);
        asd_txt_grade = findViewById(R.id.asd_txt_grade);
        asd_txt_attach = findViewById(R.id.asd_txt_attach);
        asd_btn_choose = findViewById(R.id.asd_btn_choose);
        asd_btn_save = findViewById(R.id.asd_btn_save);
        asd_btn_achievement = findViewById(R.id.asd_btn_achievement);
        asd_layout_achievement = findViewById(R.id.asd_layout_achievement);

        asd_txt_high_game = findViewById(R.id.asd_txt_high_game);
        asd_txt_high_level = findViewById(R.id.asd_txt_high_level);
        asd_txt_high_position = findViewById(R.id.asd_txt_high_position);
        asd_txt_high_tourney_name = findViewById(R.id.asd_txt_high_tourney_name);
        asd_txt_high_start = findViewById(R.id.asd_txt_high_start);
        asd_txt_high_end = findViewById(R.id.asd_txt_high_end);
        asd_txt_high_attach = findViewById(R.id.asd_txt_high_attach);
        asd_btn_high_choose = findViewById(R.id.asd_btn_high_choose);
        asd_btn_high_save = findViewById(R.id.asd_btn_high_save);

        asd_high_container = findViewById(R.id.asd_high_container);
        // The refresh view is turned off at start, so pull-to-refresh does not reload this screen.
        findViewById(R.id.asd_refresh).setEnabled(false);
    }

    private void setListeners() {

        // The connection check comes first even when the game list is already cached; an empty or
        // missing cache triggers a fetch that opens the picker when it succeeds.
        asd_txt_game.setOnClickListener(view -> {
            if (isConnectedToInternet()) {
                if (Stored.AD_GAME_LIST != null && Stored.AD_GAME_LIST.size() > 0)
                    buildGameAlert(Ad_SportsDetailsActivity.this);
                else getGamesList();
            } else showConnectionAlert();
        });

        asd_txt_grade.setOnClickListener(view -> {
            if (isConnectedToInternet()) {
                if (Stored.AD_GAME_GRADE_LIST != null && Stored.AD_GAME_GRADE_LIST.size() > 0)
                    buildGradesAlert(Ad_SportsDetailsActivity.this);
                else getGradesList();
            } else showConnectionAlert();
        });

        // Uses the gradation request code so the returned PDF fills selectedGradationCertificate.
        asd_btn_choose.setOnClickListener(view -> openFileChooser(PICK_PDF_REQUEST));

        asd_btn_save.setOnClickListener(view -> verify());

        // The level list must exist before the dialog opens, since its level picker reads
        // Stored.AD_TOURNEY_LEVEL directly.
        asd_btn_achievement.setOnClickListener(view -> {
            hideKeyboard(view);
            if(isConnectedToInternet()) {
                if (Stored.AD_TOURNEY_LEVEL != null && Stored.AD_TOURNEY_LEVEL.size() > 0) buildAchievementAlert();
                else getLevelsList();
            } else showConnectionAlert();
        });

        asd_txt_high_game.setOnClickListener(view -> {
            hideKeyboard(view);
            if(isConnectedToInternet()) {
                if (Stored.AD_GAME_HIGHEST_LIST != null && Stored.AD_GAME_HIGHEST_LIST.size() > 0)
                    buildGamesHighestAlert(Ad_SportsDetailsActivity.this);
                else getGamesHighestList();
            } else showConnectionAlert();
        });

        // Passing true makes the fetched level list open the picker at once, instead of going on
        // to load the saved highest record.
        asd_txt_high_level.setOnClickListener(view -> {
            hideKeyboard(view);
            if(isConnectedToInternet()) {
                if (Stored.AD_HIGHEST_ACHIEVEMENT_LIST != null && Stored.AD_HIGHEST_ACHIEVEMENT_LIST.size() > 0)
                    buildHighestLevelAlert(Ad_SportsDetailsActivity.this);
                else getHighestLevelList(true);
            } else showConnectionAlert();
        });

        asd_btn_high_choose.setOnClickListener(view -> {
            openFileChooser(PICK_PDF_REQUEST_HIGH);
        });

        // Positions come from the fixed Stored.AD_POSITION array, so no connection check or fetch
        // is needed here.
        asd_txt_high_position.setOnClickListener(view -> {
            hideKeyboard(view);
            buildPositionHighestAlert(Ad_SportsDetailsActivity.this, "Select Result", asd_txt_high_position);
        });

        // The true flag marks these as highest-section dates, so picking one also clears
        // highPrefillButNotEdited and the attach label.
        asd_txt_high_start.setOnClickListener(view -> {
            hideKeyboard(view);
            buildDateAlert(asd_txt_high_start,true);
        });

        asd_txt_high_end.setOnClickListener(view -> {
            hideKeyboard(view);
            buildDateAlert(asd_txt_high_end,true);
        });

        asd_txt_high_tourney_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // verifyHighest returns without any message while the prefilled record is still unchanged.
        asd_btn_high_save.setOnClickListener(view -> {
            hideKeyboard(view);
            verifyHighest();
        });
    }

    /**
     * First step of the loading chain: it asks for the saved gradation and, whatever the outcome,
     * goes on to the achievement list.
     */
    private void fetchSaved() {
        try{
            showProgress();
            HashMap<String, String> params = new HashMap<>();
            params.put("SessionColId", GetADSessionColID());
            params.put("StudentColId", StudentColId);
            params.put("StuRegId", GetADStudentRegID());

            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/Webstudentdetail.asmx/SPORTS_GetSportsGradation", params, response -> {
                dismissProgress();
                // Only a body starting with "[" is parsed as a JSON array; any other text is
                // treated as no saved record.
                if (isValid(response) && response.startsWith("[")) {
                    List<Ad_GamesGradation> list = null;
                    try {
                        list = new Gson().fromJson(response, new TypeToken<List<Ad_GamesGradation>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                    }
                    // Only the first saved record fills the form; a parse failure leaves list
                    // null, and the form stays blank.
                    if (isValid(list) && list.size() > 0) updateData(list.get(0));
                }
                // Called outside the response check so the achievement list still loads when there
                // is no saved gradation.
                fetchAchievementList();
            });
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }


    /**
     * Last step of the chain, started only after the highest-level list has been stored, because
     * updateDataHighest looks levels up in that list.
     */
    private void fetchSavedHighest() {
        try{
            showProgress();
            HashMap<String, String> params = new HashMap<>();
            params.put("SessionColId", GetADSessionColID());
            params.put("StudentColId", StudentColId);
            params.put("StuRegId", GetADStudentRegID());

            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/Webstudentdetail.asmx/SPORTS_getSportsGradation_Highest", params, response -> {
                dismissProgress();
                if (isValid(response) && response.startsWith("[")) {
                    List<Ad_GamesGradationHighest> list = null;
                    try {
                        list = new Gson().fromJson(response, new TypeToken<List<Ad_GamesGradationHighest>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                    }
                    // As with the gradation, only the first record prefills the highest section.
                    if (isValid(list) && list.size() > 0) updateDataHighest(list.get(0));
                }
            });
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    // Set while a saved record is shown unchanged; saving is skipped until the user edits it
    private boolean prefillButNotEdited = false;
    /**
     * Plays the same role for the highest section; choosing a game, level, position or either date
     * clears it and blanks the attach label, and attaching a file clears it too.
     */
    private boolean highPrefillButNotEdited = false;

    /**
     * Shows the saved game and grade but leaves selectedGradationCertificate untouched, so once a
     * new game or grade clears the flag, verify asks for a certificate to be attached again.
     */
    private void updateData(Ad_GamesGradation item) {
        selectedGame = item.getGames();
        asd_txt_game.setText(item.getGames());
        selectedGrade = item.getGrade();
        asd_txt_grade.setText(item.getGrade());
        asd_txt_attach.setText("File Attached");
        asd_btn_save.setText("Update Data");
        prefillButNotEdited = true;
    }

    /**
     * Fills the highest section from a saved record, mapping the stored level id to its display
     * name and the position text to its 1-based index.
     */
    private void updateDataHighest(Ad_GamesGradationHighest item){

        highGame = item.getGames();

        asd_txt_high_game.setText(item.getGames());

        // Level ids are compared ignoring case; when none matches, highTournamentLevelIndex and
        // the level label keep their previous values.
        for(Ad_TourneyAchievementLevel l: Stored.AD_HIGHEST_ACHIEVEMENT_LIST) {
            if(l.getId().equalsIgnoreCase(item.getLeveloftournament())) {
                highTournamentLevelIndex = l.getId();
                asd_txt_high_level.setText(l.getName());
                break;
            }
        }

        highPosition = item.getPosition();
        asd_txt_high_position.setText(item.getPosition());

        // The index is 1-based to match buildPositionHighestAlert: a match at array slot 2 gives
        // 3. When nothing matches, the old value is kept.
        for(int l=0;l<Stored.AD_POSITION.length;l++) {
            if(Stored.AD_POSITION[l].equalsIgnoreCase(item.getPosition())) {
                highPositionIndex = l+1;
                break;
            }
        }

        asd_txt_high_tourney_name.setText(item.getNameofTournament_Championship());
        asd_txt_high_start.setText(item.getStartDateofTournament_Championship());
        asd_txt_high_end.setText(item.getEndDateofTournament_Championship());

        // Tags hold the dates as MM/dd/yyyy for the server
        String[] dateParts = item.getStartDateofTournament_Championship().split("/");
        // Swapping the first two slash-separated parts turns parts [d, m, y] into m/d/y, the same
        // form buildDateAlert stores in the tags, while the visible text stays in the server's
        // order.
        String formattedDate = dateParts[1] + "/" + dateParts[0] + "/" + dateParts[2];
        dateParts = item.getEndDateofTournament_Championship().split("/");
        String formattedDate2 = dateParts[1] + "/" + dateParts[0] + "/" + dateParts[2];

        asd_txt_high_start.setTag(formattedDate);
        asd_txt_high_end.setTag(formattedDate2);


        asd_txt_high_attach.setText("File Attached");
        asd_btn_high_save.setText("Update Data");

        highPrefillButNotEdited = true;
    }

    /**
     * Loads the saved achievements, redraws their rows and then decides whether the highest
     * section is shown, continuing the chain when it is.
     */
    private void fetchAchievementList(){
        try{
            showProgress();
            HashMap<String, String> params = new HashMap<>();
            params.put("SessionColId", GetADSessionColID());
            params.put("StudentColId", StudentColId);
            params.put("StuRegId", GetADStudentRegID());

            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/Webstudentdetail.asmx/SPORTS_getSportsAchievement", params, response -> {
                dismissProgress();
                if (isValid(response)) {
                    if(response.startsWith("[")){
                        List<Ad_GameAchievement> list = null;
                        try {
                            list = new Gson().fromJson(response, new TypeToken<List<Ad_GameAchievement>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            showLog(TAG, e);
                            // On a parse failure or a non-array reply the rows are cleared, so
                            // deleted or missing entries do not linger on screen.
                            asd_layout_achievement.removeAllViews();
                        }
                        if (isValid(list)) {achievementList = list; updateAchievementData();}
                    } else asd_layout_achievement.removeAllViews();

                    // The highest-level list loads with false, so it goes on to fetchSavedHighest
                    // rather than opening a picker. When the reply is empty, this whole branch is
                    // skipped.
                    if(StreamDurationColID.equalsIgnoreCase("A45")) {
                        asd_high_container.setVisibility(View.VISIBLE);
                        getHighestLevelList(false);
                    } else {
                        asd_high_container.setVisibility(View.GONE);
                    }
                }
            });
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Clears and re-inflates one row per achievement; inflating with a null parent means the row's
     * root layout params come from addView, not from the XML.
     */
    private void updateAchievementData() {
        asd_layout_achievement.removeAllViews();
        for (int i = 0; i< achievementList.size(); i++) {
            View view1 = LayoutInflater.from(this).inflate(R.layout.inflate_add_subjects, null);
            TextView icsv_txt_name = view1.findViewById(R.id.ias_txt_name);
            TextView icsv_txt_result = view1.findViewById(R.id.ias_txt_result);
            TextView icsv_txt_marks = view1.findViewById(R.id.ias_txt_marks);
            ImageView icsv_img_remove = view1.findViewById(R.id.ias_img_remove);

            Ad_GameAchievement item = achievementList.get(i);
            // Html.fromHtml turns "<br/>" into a line break, so the tournament name and level show
            // on two lines.
            icsv_txt_name.setText(Html.fromHtml(item.getNameofTournament_Championship() + "<br/>" + item.getLeveloftournament()));
            icsv_txt_result.setText(Html.fromHtml("Position : " + item.getPosition()));
            icsv_txt_marks.setText(Html.fromHtml(item.getStartDateofTournament_Championship() + " - " + item.getEndDateofTournament_Championship()));

            // Each row's listener captures its own item, so confirming deletes that achievement's
            // id and not one chosen by position.
            icsv_img_remove.setOnClickListener(view2 -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Delete Achievement?");
                builder.setPositiveButton("Yes",(d,i2)->{
                    deleteAchievement(item.getId());
                });
                builder.setNegativeButton("No", null);
                builder.setCancelable(false);
                builder.show();
            });

            asd_layout_achievement.addView(view1);
        }
    }

    /**
     * A reply of "1" reloads the list through fetchAchievementList; any other reply leaves the
     * rows as they are and shows no message.
     */
    private void deleteAchievement(String id) {
        try{
            showProgress();
            HashMap<String, String> params = new HashMap<>();
            params.put("Id", id);

            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/Webstudentdetail.asmx/SPORTS_DeleteSportsAchievementId", params, response -> {
                dismissProgress();
                if (isValid(response)){
                    if(response.equalsIgnoreCase("1")){
                        Toast.makeText(this, "Data saved successfully", Toast.LENGTH_LONG).show();
                        fetchAchievementList();
                    }
                }
            });
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Fetches the game list with no parameters, stores it in Stored.AD_GAME_LIST and opens the
     * picker. An empty list, a parse failure or a non-array reply shows the same "Data not found"
     * alert.
     */
    private void getGamesList() {
        try{
            showProgress();
            HashMap<String, String> params = new HashMap<>();

            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/Webstudentdetail.asmx/SPORTS_SportsGames", params, response -> {
                dismissProgress();
                if (isValid(response)) {
                    if(response.startsWith("[")){
                        List<Ad_Game> list;
                        try {
                            list = new Gson().fromJson(response, new TypeToken<List<Ad_Game>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            showLog(TAG, e);
                            showAlert("Data not found. try again");
                            // Returning here keeps the caught-failure path from also reaching the
                            // empty-list alert below.
                            return;
                        }
                        // Caching only a non-empty list means a failed or empty fetch is tried
                        // again on the next click.
                        if (isValid(list) && list.size() > 0) {Stored.AD_GAME_LIST = list; buildGameAlert(Ad_SportsDetailsActivity.this);}
                        else showAlert("Data not found. try again");
                    } else showAlert("Data not found. try again");
                } else showAlert("Data not found. try again");
            });
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Shows the cached games in the shared alert; picking one stores its name and puts it in the
     * game label.
     */
    private void buildGameAlert(Context context) {
        try{
            if (alert == null) alert = new AlertDialog.Builder(context).create();
            View view = LayoutInflater.from(context).inflate(R.layout.choice, null);
            alert.setView(view);
            alert.setTitle("Select Game");
            alert.setCancelable(true);
            alert.show();

            // The list view is looked up after show() because the dialog builds its content only
            // when it is first shown; looked up earlier, it would not be found.
            ListView lv = alert.findViewById(R.id.lvChoice);
            lv.setAdapter(new GameAdapter(this, Stored.AD_GAME_LIST));
            lv.setOnItemClickListener((adapterView, view1, i, l) -> {
                alert.dismiss();
                selectedGame = Stored.AD_GAME_LIST.get(i).getGames();
                asd_txt_game.setText(String.valueOf(Stored.AD_GAME_LIST.get(i).getGames()));
                // A change to a prefilled form ends the prefilled state and blanks the attach
                // label, so the user can see a certificate must be attached again.
                if(prefillButNotEdited) {
                    prefillButNotEdited = false;
                    asd_txt_attach.setText("");
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Same fetch-cache-open flow as getGamesList, for grades, stored in Stored.AD_GAME_GRADE_LIST.
     */
    private void getGradesList() {
        try{
            showProgress();
            HashMap<String, String> params = new HashMap<>();

            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/Webstudentdetail.asmx/SPORTS_SportsGrade", params, response -> {
                dismissProgress();
                if (isValid(response)) {
                    if(response.startsWith("[")){
                        List<Ad_Game_Grade> list;
                        try {
                            list = new Gson().fromJson(response, new TypeToken<List<Ad_Game_Grade>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            showLog(TAG, e);
                            showAlert("Data not found. try again");
                            return;
                        }
                        if (isValid(list) && list.size() > 0) {Stored.AD_GAME_GRADE_LIST = list; buildGradesAlert(Ad_SportsDetailsActivity.this);}
                        else showAlert("Data not found. try again");
                    } else showAlert("Data not found. try again");
                } else showAlert("Data not found. try again");
            });
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Grade picker in the shared alert; it also ends the prefilled state, like the game picker.
     */
    private void buildGradesAlert(Context context) {
        try{
            if (alert == null) alert = new AlertDialog.Builder(context).create();
            View view = LayoutInflater.from(context).inflate(R.layout.choice, null);
            alert.setView(view);
            alert.setTitle("Select Grade");
            alert.setCancelable(true);
            alert.show();

            ListView lv = alert.findViewById(R.id.lvChoice);
            lv.setAdapter(new GameGradeAdapter(this, Stored.AD_GAME_GRADE_LIST));
            lv.setOnItemClickListener((adapterView, view1, i, l) -> {
                alert.dismiss();
                selectedGrade = Stored.AD_GAME_GRADE_LIST.get(i).getGrade();
                asd_txt_grade.setText(String.valueOf(Stored.AD_GAME_GRADE_LIST.get(i).getGrade()));
                if(prefillButNotEdited) {
                    prefillButNotEdited = false;
                    asd_txt_attach.setText("");
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Silently does nothing while a saved record is shown unchanged. Otherwise it checks game,
     * grade and certificate in that order and reports only the first one missing.
     */
    private void verify() {
        if(prefillButNotEdited) {
            return;
        }

        if (selectedGame != null && selectedGame.length() > 0) {
            if (selectedGrade != null && selectedGrade.length() > 0) {
                if (selectedGradationCertificate != null && selectedGradationCertificate.length() > 0) {
                    upload();
                } else showAlert("Please attach Gradation Certificate by clicking on choose button");
            } else showAlert("Select a Grade");
        } else showAlert("Select a Game");
    }

    /**
     * Sends the gradation with the Base64 certificate and closes the screen on a reply of "1"; any
     * other reply keeps the form open with an alert.
     */
    private void upload() {
        if(DateStatus==1) {
            try{
                if (isConnectedToInternet()) {
                    showProgress();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("SessionColId", GetADSessionColID());
                    params.put("StuRegId", GetADStudentRegID());
                    params.put("StudentColId", StudentColId);
                    params.put("Game", selectedGame);
                    params.put("Grade", selectedGrade);
                    params.put("GradationCertificate_FileName", selectedGradationCertificate);
                    // The state-represented field is always sent with the same fixed value; the
                    // form has no input for it.
                    params.put("StateRepresented", "Chandigarh");

                    asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/Webstudentdetail.asmx/SPORTS_SaveSportsGradation", params, response -> {
                        dismissProgress();
                        if (response.equalsIgnoreCase("1")) {
                            Toast.makeText(this, "Data saved successfully", Toast.LENGTH_LONG).show();
                            finish();
                        } else showAlert("Data not saved. Please try again");
                    });
                    asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
                } else showConnectionAlert();
            } catch (Exception e) {
                showLog(TAG, e);
            }
        }
        else{
            // These messages replace the save whenever DateStatus is not 1; the achievement and
            // highest saves show the same three texts.
            if(DateStatus==2)
                showAlert("Important Message!\n\nOnline form submission for this course not started yet");
            else if(DateStatus==3)
                showAlert("Important Message!\n\nOnline form submission for this course is closed now");
            else
                showAlert("Important Message!\n\nOnline form submission disabled at server");
        }
    }

    /**
     * Loads the tournament levels for the achievement dialog into Stored.AD_TOURNEY_LEVEL, then
     * opens the dialog; failures show the shared "Data not found" alert.
     */
    private void getLevelsList(){
        try{
            showProgress();
            HashMap<String, String> params = new HashMap<>();
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/Webstudentdetail.asmx/SPORTS_SportsLevelofTournament", params, response -> {
                dismissProgress();
                if (isValid(response)) {
                    if(response.startsWith("[")){
                        List<Ad_TourneyType> list;
                        try {
                            list = new Gson().fromJson(response, new TypeToken<List<Ad_TourneyType>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            showLog(TAG, e);
                            showAlert("Data not found. try again");
                            return;
                        }
                        if (isValid(list) && list.size() > 0) {Stored.AD_TOURNEY_LEVEL = list;buildAchievementAlert();}
                        else showAlert("Data not found. try again");
                    } else showAlert("Data not found. try again");
                } else showAlert("Data not found. try again");
            });
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Builds a fresh add-achievement dialog whose fields live only in that dialog. Picks are kept
     * in the ach fields, and pressing add validates them before calling addAchievement.
     */
    private void buildAchievementAlert() {
        try{
            alertSubject = new AlertDialog.Builder(Ad_SportsDetailsActivity.this).create();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_achievement, null);
            alertSubject.setView(view);
            alertSubject.setTitle("Add Achievement");
            alertSubject.setCancelable(true);
            alertSubject.show();
            // Clearing these on dismiss makes sure a later dialog cannot submit the level,
            // position or document picked in an earlier one.
            alertSubject.setOnDismissListener(dialogInterface -> {
                achTournament = null;
                achTournamentIndex = 0;
                achPosition = null;
                achPositionIndex = 0;
                achDocument = null;
                tempView = null;
            });

            TextView daa_txt_tourney_level = alertSubject.findViewById(R.id.daa_txt_tourney_level);
            TextView daa_txt_position = alertSubject.findViewById(R.id.daa_txt_position);
            EditText daa_txt_tourney_name = alertSubject.findViewById(R.id.daa_txt_tourney_name);
            TextView daa_txt_start = alertSubject.findViewById(R.id.daa_txt_start);
            TextView daa_txt_end = alertSubject.findViewById(R.id.daa_txt_end);
            TextView daa_txt_attach = alertSubject.findViewById(R.id.daa_txt_attach);
            TextView daa_btn_choose = alertSubject.findViewById(R.id.daa_btn_choose);
            TextView daa_btn_add = alertSubject.findViewById(R.id.daa_btn_add);

            // Checks run in a fixed order (level, position, name, start, end, document) and only
            // the first failure is shown.
            daa_btn_add.setOnClickListener(view1 -> {
                hideKeyboard(view1);
                if (achTournament != null && achTournament.length() != 0) {
                    if (achPosition != null && achPosition.length() != 0) {
                        if (daa_txt_tourney_name.getText().toString().trim().length() != 0) {
                            // The tag must also be present because it carries the MM/dd/yyyy form
                            // that is sent; the visible text alone is not enough.
                            if (daa_txt_start.getText().toString().trim().length() != 0 && daa_txt_start.getTag() != null) {
                                if (daa_txt_end.getText().toString().trim().length() != 0 && daa_txt_end.getTag() != null) {
                                    if (achDocument != null && achDocument.length() != 0) {
                                        addAchievement(daa_txt_tourney_name.getText().toString().trim(), (String) daa_txt_start.getTag(), (String) daa_txt_end.getTag());
                                    } else showAlert("Select Document");
                                } else showAlert("Enter tournament end date");
                            } else showAlert("Enter tournament start date");
                        } else {
                            showAlert("Enter name of tournament/championship");
                            daa_txt_tourney_name.requestFocus();
                        }
                    } else showAlert("Select Position");
                } else showAlert("Select Tournament Level");
            });

            daa_txt_tourney_level.setOnClickListener(view1 -> {
                hideKeyboard(view1);
                buildLevelAlert(Ad_SportsDetailsActivity.this, daa_txt_tourney_level);
            });

            daa_txt_position.setOnClickListener(view1 -> {
                hideKeyboard(view1);
                buildPositionAlert(Ad_SportsDetailsActivity.this, "Select Result", daa_txt_position);
            });

            daa_btn_choose.setOnClickListener(view1 -> {
                // Remembers the label in this dialog so onActivityResult can mark it once the PDF
                // comes back.
                tempView = daa_txt_attach;
                openFileChooser(PICK_PDF_REQUEST_ACH);
            });

            daa_txt_start.setOnClickListener(view1 -> {
                hideKeyboard(view1);
                buildDateAlert(daa_txt_start);
            });

            daa_txt_end.setOnClickListener(view1 -> {
                hideKeyboard(view1);
                buildDateAlert(daa_txt_end);
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Level picker for the achievement dialog; it stores the level's tournament text and its
     * 1-based row and shows the text in the given label.
     */
    private void buildLevelAlert(Context context, TextView view) {
        try{
            if (alert == null) alert = new AlertDialog.Builder(context).create();
            View view2 = LayoutInflater.from(context).inflate(R.layout.choice, null);
            alert.setView(view2);
            alert.setTitle("Select Tournament Level");
            alert.setCancelable(true);
            alert.show();

            ListView lv = alert.findViewById(R.id.lvChoice);
            lv.setAdapter(new TourneyLevelAdapter(this, Stored.AD_TOURNEY_LEVEL));
            lv.setOnItemClickListener((adapterView, view1, i, l) -> {
                alert.dismiss();
                achTournament = Stored.AD_TOURNEY_LEVEL.get(i).getTournament();
                // Row 0 is stored as 1, so 0 stays free to mean nothing picked, which is the value
                // the dismiss listener resets to.
                achTournamentIndex = i+1;
                view.setText(achTournament);
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Position picker for the achievement dialog: the chosen text goes into the label and
     * achPosition, and its 1-based row into achPositionIndex.
     */
    private void buildPositionAlert(Context context, String title, TextView view) {
        try{
            if (alert == null) alert = new AlertDialog.Builder(context).create();
            View view2 = LayoutInflater.from(context).inflate(R.layout.choice, null);
            alert.setView(view2);
            alert.setTitle(title);
            alert.setCancelable(true);
            alert.show();

            ListView lv = alert.findViewById(R.id.lvChoice);
            lv.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, Stored.AD_POSITION));
            lv.setOnItemClickListener((adapterView, view1, i, l) -> {
                view.setText(Stored.AD_POSITION[i]);
                achPosition = Stored.AD_POSITION[i];
                achPositionIndex = i+1;
                alert.dismiss();
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Opens a date picker limited to the past few years. The shown text is dd/MM/yyyy and the tag
     * is MM/dd/yyyy, and the tag is what gets sent to the server.
     */
    private void buildDateAlert(TextView dob, boolean isHighestApi) {
        try{
            DatePickerDialog dialog = new DatePickerDialog(this, (datePicker, year, monthOfYear, dayOfMonth) -> {
                calendarUpdate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                // Two formats are produced from the same instant: the dd/MM/yyyy string is shown,
                // and the MM/dd/yyyy string goes in the tag.
                SimpleDateFormat sdff = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                String date = sdff.format(calendarUpdate.getTime());
                String date2 = sdf.format(calendarUpdate.getTime());
                dob.setText(date);
                dob.setTag(date2);
                // Only highest-section pickers pass true, so achievement-dialog dates never touch
                // the highest prefilled state.
                if(isHighestApi && highPrefillButNotEdited) {
                    highPrefillButNotEdited = false;
                    asd_txt_high_attach.setText("");
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            Calendar calendarMin = Calendar.getInstance();
            // Calendar months start at 0, so month 3 is April: in year Y the earliest date allowed
            // is April 1 of Y-3.
            calendarMin.set(calendarMin.get(Calendar.YEAR) - 3, 3, 1);
            dialog.getDatePicker().setMinDate(calendarMin.getTimeInMillis());
            // No future date can be picked, so an end date is never after today.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            dialog.show();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Used by the achievement dialog, so these dates leave the highest-section prefilled state
     * alone.
     */
    private void buildDateAlert(TextView dob) {
        buildDateAlert(dob,false);
    }

    /**
     * Saves one achievement from the dialog's picks; a reply of "1" closes the dialog, whose
     * dismiss listener clears the picks, and reloads the list.
     */
    private void addAchievement(String name, String date, String date1) {
        if(DateStatus==1) {
            try{
                if (isConnectedToInternet()) {
                    showProgress();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("SessionColId", GetADSessionColID());
                    params.put("StuRegId", GetADStudentRegID());
                    params.put("StudentColId", StudentColId);
                    // The level id parameter receives the level's tournament text, and the 1-based
                    // row goes separately in LeveloftournamentIndex.
                    params.put("LeveloftournamentId", achTournament);
                    params.put("NameofTournament_Championship", name);
                    params.put("DateofTournament_Championship", date);
                    params.put("PositionId", achPosition);
                    params.put("UploadDocument", achDocument);
                    params.put("EndDateofTournament_Championship", date1);
                    params.put("LeveloftournamentIndex", String.valueOf(achTournamentIndex));
                    params.put("PositionIndex", String.valueOf(achPositionIndex));
                    // Type "Save" with an empty Id is sent for every add from this screen.
                    params.put("Type", "Save");
                    params.put("Id", "");

                    asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/Webstudentdetail.asmx/SPORTS_SaveSportsAchievement", params, response -> {
                        dismissProgress();
                        if (response.equalsIgnoreCase("1")) {
                            Toast.makeText(this, "Data saved successfully", Toast.LENGTH_LONG).show();
                            alertSubject.dismiss();
                            fetchAchievementList();
                        } else showAlert("Data not saved. Please try again");
                    });
                    asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
                } else showConnectionAlert();
            } catch (Exception e) {
                showLog(TAG, e);
            }
        }
        else{
            if(DateStatus==2)
                showAlert("Important Message!\n\nOnline form submission for this course not started yet");
            else if(DateStatus==3)
                showAlert("Important Message!\n\nOnline form submission for this course is closed now");
            else
                showAlert("Important Message!\n\nOnline form submission disabled at server");
        }
    }

    /**
     * Same fetch-cache-open flow as getGamesList, for the highest-section games, stored in
     * Stored.AD_GAME_HIGHEST_LIST.
     */
    private void getGamesHighestList() {
        try{
            showProgress();
            HashMap<String, String> params = new HashMap<>();

            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/Webstudentdetail.asmx/SPORTS_SportsGames_Highest", params, response -> {
                dismissProgress();
                if (isValid(response)) {
                    if(response.startsWith("[")){
                        List<Ad_GamesHighest> list;
                        try {
                            list = new Gson().fromJson(response, new TypeToken<List<Ad_GamesHighest>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            showLog(TAG, e);
                            showAlert("Data not found. try again");
                            return;
                        }
                        if (isValid(list) && list.size() > 0) {Stored.AD_GAME_HIGHEST_LIST = list; buildGamesHighestAlert(Ad_SportsDetailsActivity.this);}
                        else showAlert("Data not found. try again");
                    } else showAlert("Data not found. try again");
                } else showAlert("Data not found. try again");
            });
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Highest-section game picker; it reads getGames_Highest for both the stored value and the
     * label.
     */
    private void buildGamesHighestAlert(Context context) {
        try{
            if (alert == null) alert = new AlertDialog.Builder(context).create();
            View view = LayoutInflater.from(context).inflate(R.layout.choice, null);
            alert.setView(view);
            alert.setTitle("Select Game");
            alert.setCancelable(true);
            alert.show();

            ListView lv = alert.findViewById(R.id.lvChoice);
            lv.setAdapter(new GameHighestAdapter(this, Stored.AD_GAME_HIGHEST_LIST));
            lv.setOnItemClickListener((adapterView, view1, i, l) -> {
                alert.dismiss();
                highGame = Stored.AD_GAME_HIGHEST_LIST.get(i).getGames_Highest();
                asd_txt_high_game.setText(String.valueOf(Stored.AD_GAME_HIGHEST_LIST.get(i).getGames_Highest()));
                if(highPrefillButNotEdited) {
                    highPrefillButNotEdited = false;
                    asd_txt_high_attach.setText("");
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * showDialog picks what follows a successful load: true opens the level picker for a click,
     * false continues the loading chain into fetchSavedHighest.
     */
    private void getHighestLevelList(boolean showDialog) {
        try{
            showProgress();
            HashMap<String, String> params = new HashMap<>();

            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/Webstudentdetail.asmx/SPORTS_LevelOfTournament", params, response -> {
                dismissProgress();
                if (isValid(response)) {
                    if(response.startsWith("[")){
                        List<Ad_TourneyAchievementLevel> list;
                        try {
                            list = new Gson().fromJson(response, new TypeToken<List<Ad_TourneyAchievementLevel>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            showLog(TAG, e);
                            showAlert("Data not found. try again");
                            return;
                        }
                        // The list is stored before fetchSavedHighest runs, which
                        // updateDataHighest needs for its id-to-name lookup.
                        if (isValid(list) && list.size() > 0) {Stored.AD_HIGHEST_ACHIEVEMENT_LIST = list; if(showDialog) buildHighestLevelAlert(Ad_SportsDetailsActivity.this); else {fetchSavedHighest();}}
                        else showAlert("Data not found. try again");
                    } else showAlert("Data not found. try again");
                } else showAlert("Data not found. try again");
            });
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Highest-section level picker: it stores the chosen level's id, shows its name and ends the
     * prefilled state.
     */
    private void buildHighestLevelAlert(Context context) {
        try{
            if (alert == null) alert = new AlertDialog.Builder(context).create();
            View view = LayoutInflater.from(context).inflate(R.layout.choice, null);
            alert.setView(view);
            alert.setTitle("Select Game");
            alert.setCancelable(true);
            alert.show();

            ListView lv = alert.findViewById(R.id.lvChoice);
            lv.setAdapter(new AchievementHighestAdapter(this, Stored.AD_HIGHEST_ACHIEVEMENT_LIST));
            lv.setOnItemClickListener((adapterView, view1, i, l) -> {
                alert.dismiss();
                // The id, not the row number, is kept, because uploadHighest sends this value as
                // LevelofTournamentId.
                highTournamentLevelIndex = Stored.AD_HIGHEST_ACHIEVEMENT_LIST.get(i).getId();
                asd_txt_high_level.setText(String.valueOf(Stored.AD_HIGHEST_ACHIEVEMENT_LIST.get(i).getName()));
                if(highPrefillButNotEdited) {
                    highPrefillButNotEdited = false;
                    asd_txt_high_attach.setText("");
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Like buildPositionAlert but fills highPosition and highPositionIndex, and also ends the
     * highest prefilled state.
     */
    private void buildPositionHighestAlert(Context context, String title, TextView view) {
        try{
            if (alert == null) alert = new AlertDialog.Builder(context).create();
            View view2 = LayoutInflater.from(context).inflate(R.layout.choice, null);
            alert.setView(view2);
            alert.setTitle(title);
            alert.setCancelable(true);
            alert.show();

            ListView lv = alert.findViewById(R.id.lvChoice);
            lv.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, Stored.AD_POSITION));
            lv.setOnItemClickListener((adapterView, view1, i, l) -> {
                view.setText(Stored.AD_POSITION[i]);
                highPosition = Stored.AD_POSITION[i];
                highPositionIndex = i+1;
                alert.dismiss();

                if(highPrefillButNotEdited) {
                    highPrefillButNotEdited = false;
                    asd_txt_high_attach.setText("");
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Returns silently while the saved record is unchanged. Otherwise it checks game, level,
     * position, name, both dates with their tags and the document in order, and reports the first
     * gap.
     */
    private void verifyHighest() {
        if(highPrefillButNotEdited) {
            return;
        }

        if (highGame != null && highGame.length() > 0) {
            if (highTournamentLevelIndex != null && highTournamentLevelIndex.length() > 0) {
                if (highPosition != null && highPosition.length() > 0) {
                    if (asd_txt_high_tourney_name.getText().toString().trim().length() > 0) {
                        if (asd_txt_high_start.getText().toString().trim().length() != 0 && asd_txt_high_start.getTag() != null) {
                            if (asd_txt_high_end.getText().toString().trim().length() != 0 && asd_txt_high_end.getTag() != null) {
                                if (highDocument != null && highDocument.length() > 0) {
                                    uploadHighest();
                                } else showAlert("Please attach relevant documents by clicking on choose button");
                            } else showAlert("Enter tournament end date");
                        } else showAlert("Enter tournament start date");
                    } else showAlert("Enter a tournament name");
                } else showAlert("Select a Position");
            } else showAlert("Select a Level");
        } else showAlert("Select a Game");
    }

    /**
     * Sends the highest achievement using the MM/dd/yyyy tags for both dates and the trimmed name,
     * and closes the screen on a reply of "1".
     */
    private void uploadHighest() {
        if(DateStatus==1) {
            try{
                if (isConnectedToInternet()) {
                    showProgress();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("SessionColId", GetADSessionColID());
                    params.put("StuRegId", GetADStudentRegID());
                    params.put("StudentColId", StudentColId);
                    params.put("Games", highGame);
                    params.put("LevelofTournamentId", highTournamentLevelIndex);
                    params.put("Position", highPosition);
                    params.put("NameofTournamentChampionship", asd_txt_high_tourney_name.getText().toString().trim());
                    params.put("UploadDocument", highDocument);
                    params.put("StartDateoftournament", (String) asd_txt_high_start.getTag());
                    params.put("EndDateoftournament", (String) asd_txt_high_end.getTag());
                    params.put("StreamDurationColID", StreamDurationColID);

                    asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/Webstudentdetail.asmx/SPORTS_SaveSportsGradation_Highest", params, response -> {
                        dismissProgress();
                        if (response.equalsIgnoreCase("1")) {
                            Toast.makeText(this, "Data saved successfully", Toast.LENGTH_LONG).show();
                            finish();
                        } else showAlert("Data not saved. Please try again");
                    });
                    asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
                } else showConnectionAlert();
            } catch (Exception e) {
                showLog(TAG, e);
            }
        }
        else{
            if(DateStatus==2)
                showAlert("Important Message!\n\nOnline form submission for this course not started yet");
            else if(DateStatus==3)
                showAlert("Important Message!\n\nOnline form submission for this course is closed now");
            else
                showAlert("Important Message!\n\nOnline form submission disabled at server");
        }
    }

    /**
     * Asks any app that can supply a PDF for one file, and passes the caller's request code
     * through so the result can be routed.
     */
    private void openFileChooser(int which) {
        try {
            Intent intent = new Intent();
            intent.setType("application/pdf");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select File"), which);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Handles only the three PDF request codes with RESULT_OK, so a cancelled pick changes
     * nothing. The file is read fully and encoded before the code picks which field receives it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == PICK_PDF_REQUEST || requestCode == PICK_PDF_REQUEST_ACH || requestCode == PICK_PDF_REQUEST_HIGH)
                && resultCode == RESULT_OK) {
            try {
                if (isValid(data)) {
                    Uri selectedPdfFromStorage = data.getData();
                    InputStream is = getContentResolver().openInputStream(selectedPdfFromStorage);
                    String encodedText = readBytesFromFile(is);
                    // The stream is closed right after the full read, because only the encoded
                    // text is kept.
                    is.close();
                    // A null here means the read failed, so no field is changed and an alert is
                    // shown.
                    if (encodedText != null) {
                        if (requestCode == PICK_PDF_REQUEST) {
                            selectedGradationCertificate = encodedText;
                            asd_txt_attach.setText("File Attached");
                            prefillButNotEdited = false;
                        }
                        else if (requestCode == PICK_PDF_REQUEST_ACH) {
                            achDocument = encodedText;
                            // tempView points at the open achievement dialog's label and is
                            // cleared after use, so a later result cannot write into a dialog that
                            // is gone.
                            tempView.setText("File Attached");
                            tempView = null;
                        }
                        else{
                            highDocument = encodedText;
                            asd_txt_high_attach.setText("File Attached");
                            highPrefillButNotEdited = false;
                        }
                    } else showAlert("File not attached.");
                }
            } catch (Exception e) {
                showLog(TAG, e);
            }
        }
    }
}
