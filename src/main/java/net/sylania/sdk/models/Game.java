/*
 * Holds one game's data on the client and turns it into view states, backend edit requests and
 * chronicle entries. A Game wraps an InfoEntity whose base, description, score, more_info and user
 * parts carry the match fields. The constructors and adjustNull create those parts, because most
 * methods read them without null checks. The getGameEdit* methods pack the current state into a
 * ModelsApiGameEditApi whose data is a Gson JSON string, and readToBeUpdates goes the other way,
 * replaying queued actions onto score and base. Identity in sets and queues rests on key_object,
 * while isEqualInList compares the shown fields to spot rows that changed.
 */
package net.sylania.sdk.models;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appspot.sylania2015.my_livescore.model.ModelsApiCommentApiApp;
import com.appspot.sylania2015.my_livescore.model.ModelsApiGameEditApi;
import com.appspot.sylania2015.my_livescore.model.ModelsApiGameElementListApi;
import com.google.gson.Gson;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import net.sylania.sdk.R;
import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.lib.Persister;
import net.sylania.sdk.lib.Utils;

/**
 * Final value object with no thread guards; fields are read and replaced directly by the methods
 * below and by Gson in clones.
 */
public final class Game {

    private InfoEntity info;
    /**
     * Set and read only through its accessors in this class.
     */
    private CommentMVP mvp;
    /**
     * Wildcard list stored as given; nothing here reads its elements.
     */
    private List<?> comments;

    // utenti abilitati a modificare la partita
    private ArrayList<String> editModeUsers;

    /**
     * Plain flag kept for callers; no method here sets or reads it other than its accessors, and
     * Gson copies it in clones.
     */
    private boolean newGame;

    // Per la perisititenza dei già letti e unread
    private String unRead;

    /**
     * Read by supportFor, which scans these entries in list order and stops at the first match.
     */
    private ArrayList<CommentChronicle> chronicles;


    /**
     * Builds all five sub-entities up front so the view and request methods can read info.base,
     * info.score and the rest without a null check.
     */
    public Game() {
        info = new InfoEntity();
        info.base = new InfoEntity.BaseEntity();
        info.description = new InfoEntity.DescriptionEntity();
        info.score = new InfoEntity.ScoreEntity();
        info.more_info = new InfoEntity.MoreInfoEntity();
        info.user = new InfoEntity.UserEntity();

        editModeUsers = new ArrayList<String>();
        chronicles = new ArrayList<CommentChronicle>();
    }


    /**
     * Same setup as the empty constructor, plus the creator key in userParent and the game id in
     * key_object, which equals, hashCode and completeKey read.
     */
    public Game(String creatorKey, String key_object){

        info = new InfoEntity();
        info.base = new InfoEntity.BaseEntity();
        info.description = new InfoEntity.DescriptionEntity();
        info.score = new InfoEntity.ScoreEntity();
        info.more_info = new InfoEntity.MoreInfoEntity();
        info.user = new InfoEntity.UserEntity();
        editModeUsers = new ArrayList<String>();

        info.userParent = creatorKey;
        info.key_object = key_object;
        chronicles = new ArrayList<CommentChronicle>();
    }

    /**
     * Fills a Game from one element of a backend game list; the numeric getters are unboxed with
     * intValue or longValue, so a null score or timestamp throws here instead of defaulting.
     */
    public Game(ModelsApiGameElementListApi game) {

        // On a fresh object info is still null at this point, so this block runs on each call and
        // builds the sub-entities before the setters below use them.
        if (info == null) {
            info = new InfoEntity();
            info.base = new InfoEntity.BaseEntity();
            info.description = new InfoEntity.DescriptionEntity();
            info.score = new InfoEntity.ScoreEntity();
            info.more_info = new InfoEntity.MoreInfoEntity();
            info.user = new InfoEntity.UserEntity();
        }

        // The list returned by the API element is kept as the edit list itself, so canEdit checks
        // whatever that object holds.
        editModeUsers = (ArrayList) game.getEditModeUsers();
        info.setKey(game.getKey());
        info.setUserParent(game.getUserParent());
        info.setKey_object(game.getKeyObject());
        info.more_info.setSport(game.getSportSlug());

        info.base.setTimezone(game.getTimezone());

        info.user.setUsername(game.getUsername());
        info.score.setScore_a(game.getScoreA().intValue());
        info.score.setScore_b(game.getScoreB().intValue());
        // A missing period becomes 0, so a game read this way with a 0 - 0 score is not a starting
        // score until period is set to 1.
        info.score.setPeriod(Utils.coalesce(game.getPeriod(), 0).intValue());
        // Null overtime maps to false instead of failing on unboxing.
        if (game.getOvertime() == null)
            info.score.setOvertime(false);
        else
            info.score.setOvertime(game.getOvertime());

        info.base.setTeam_a(game.getTeamA());
        info.base.setTeam_b(game.getTeamB());

        info.score.setLive(game.getLive());
        info.description.setCategory(game.getCategory());
        info.description.setName(game.getName());
        info.description.setPhase(game.getPhase());
        info.description.setCountry(game.getCountry());
        // Null official is read as false; a present value is unboxed.
        boolean offic = false;
        if (game.getOfficial() != null)
            offic = game.getOfficial().booleanValue();
        info.description.setOfficial(offic);
        info.more_info.setCreated_source(game.getCreatedSource());
        // Both times are kept as long values and are compared in milliseconds against
        // System.currentTimeMillis in isLiveForClient.
        info.score.setGameupdated_at(game.getGameupdatedAt().longValue());
        info.base.setGamestarted_at(game.getGamestartedAt().longValue());

        chronicles = new ArrayList<CommentChronicle>();
    }


    /**
     * Determina se un game è uguale ad un altro
     */
    public boolean isEqualInList(Game game) {

        // Compares the fields a list row shows, not the key, so two objects that equals treats as
        // the same game can differ here after a score or time update; the first mismatch returns
        // false.
        if(info.base.getGamestarted_at() != game.info.base.getGamestarted_at())
            return false;
        // Team names are compared with equals on this object's value, without coalescing as the
        // description fields below are.
        if(!info.base.getTeam_a().equals(game.info.base.getTeam_a()))
            return false;
        if(!info.base.getTeam_b().equals(game.info.base.getTeam_b()))
            return false;
        if(info.score.getScore_a() != game.info.score.getScore_a())
            return false;
        if(info.score.getScore_b() != game.info.score.getScore_b())
            return false;
        if(info.score.isLive() != game.info.score.isLive())
            return false;
        if(info.score.getGameupdated_at() != game.info.score.getGameupdated_at())
            return false;
        // Name, category and phase pass through coalesce with "", so a null on one side and an
        // empty string on the other count as equal.
        if(! Utils.coalesce(info.description.getName(), "").equals(
                Utils.coalesce(game.info.description.getName(), "")))
            return false;
        if(! Utils.coalesce(info.description.getCategory(), "").equals(
                Utils.coalesce(game.info.description.getCategory(), "")))
            return false;
        if(! Utils.coalesce(info.description.getPhase(),    "").equals(
                Utils.coalesce(game.info.description.getPhase(), "")))
            return false;

        if(info.description.isOfficial() != game.info.description.isOfficial())
            return false;

        return true;
    }

    /**
     * Example: score 3 - 2, live, period 2, not overtime, start within the live window gives "3 -
     * 2   " plus the period label, a space and "2"; outside the window only "3 - 2" is returned.
     */
    public String getTitle(Context context){
        StringBuilder sb = new StringBuilder();
        sb.append(info.score.score_a);
        sb.append(" - ");
        sb.append(info.score.score_b);

        if (isLiveForClient(info.base.gamestarted_at)) {
            sb.append("   ");
            // When overtime is true the overtime label replaces the period label, but the period
            // number is still appended after it.
            if(info.score.isOvertime()){
                sb.append(context.getString(R.string.label_overtime));
            }else {
                sb.append(context.getString(R.string.label_period));
            }
            sb.append(" ");
            sb.append(info.score.period);
        }
        return sb.toString();
    }

    /**
     * Null team names are appended as the text "null" by StringBuilder.
     */
    public String getSubTitle(){
        StringBuilder sb = new StringBuilder();
        sb.append(info.base.team_a);
        sb.append(" vs ");
        sb.append(info.base.team_b);
        return sb.toString();
    }



    /**
     * Returns the live list, not a copy, so changes made by callers affect canEdit and supportFor.
     */
    public ArrayList<String> getEditModeUsers() {
        return editModeUsers;
    }

    public void setEditModeUsers(ArrayList<String> editModeUsers) {
        this.editModeUsers = editModeUsers;
    }


    /**
     * Returns the shared InfoEntity itself; setters on it change this game directly.
     */
    public InfoEntity getInfo() {
        return info;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public CommentMVP getMvp() {
        return mvp;
    }

    public void setMvp(CommentMVP mvp) {
        this.mvp = mvp;
    }

    public List<?> getComments() {
        return comments;
    }

    public void setComments(List<?> comments) {
        this.comments = comments;
    }

    /**
     * Returns the live list that supportFor iterates.
     */
    public ArrayList<CommentChronicle> getChronicles() {
        return chronicles;
    }

    public void setChronicles(ArrayList<CommentChronicle> chronicles) {
        this.chronicles = chronicles;
    }

    /**
     * Keys containing '@' are the same ones isScoreboardGame reports; all other keys, and null,
     * are returned unchanged.
     */
    public String getCreatorKey() {
        String creatorKey = info.getUserParent();
        // una chiave contenente '@' viene sostituita dal suo hash md5
        if (creatorKey != null && creatorKey.contains("@")) {
            creatorKey = Utils.md5(creatorKey);
        }
        return creatorKey;
    }

    @Override
    public boolean equals(Object o) {

        // Equality rests only on key_object, matching hashCode, so a Game works as a key in hash
        // sets and maps even after its score changes.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Game game = (Game) o;

        // Example: two games with key_object "g1" are equal whatever their scores; if this
        // key_object is null the other game must also have a null key_object to be equal.
        return (info != null && info.key_object != null)?
                info.key_object.equals(game.info.getKey_object()):
                game.info.getKey_object() == null;
    }


    @Override
    public int hashCode() {
        // A null key_object hashes to 0, consistent with equals treating all games with a null
        // key_object as equal to each other.
        int result = 0;
        if (info.key_object != null) {
            result = info.key_object.hashCode();
        }
        return result;
    }


    /**
     * Creates any missing part of info, e.g. after setInfo or Gson parsing of JSON that lacked a
     * section, so the many methods that read info.base, info.score and info.description directly
     * can run; existing parts are kept as they are.
     */
    public void adjustNull() {
        if (info == null) {
            info = new InfoEntity();
        }
        if (info.base == null) {
            info.base = new InfoEntity.BaseEntity();
        }
        if (info.description == null) {
            info.description = new InfoEntity.DescriptionEntity();
        }
        if (info.score == null) {
            info.score = new InfoEntity.ScoreEntity();
        }
        if (info.more_info == null) {
            info.more_info = new InfoEntity.MoreInfoEntity();
        }
        if (info.user == null) {
            info.user = new InfoEntity.UserEntity();
        }
    }


    /**
     * Adds points to team A's score; a negative value lowers it, and nothing here keeps the score
     * from going below zero.
     */
    public void addScoreA(int points) {
        info.score.setScore_a(info.score.getScore_a() + points);
    }

    public void addScoreB(int points) {
        info.score.setScore_b(info.score.getScore_b() + points);
    }



    /**
     * Builds the start date and time text using the game's own timezone for the conversion.
     */
    public String getTesto(Context context) {
        StringBuilder testo = new StringBuilder();
        testo.append(Utils.humanDateTime(
                info.getBase().getGamestarted_at(),
                context,
                info.getBase().getTimezone()));
        // Vanno aggiunti TZ SOLO se sono DIVERSI da quello utilizzato in locale
        if ( (! Utils.isSameTimeZone(info.getBase().getTimezone())) &&
             (! Utils.isNullOrWhiteSpaces(info.getBase().getTimezone()))) {
            // The timezone ID is shown only when it is both non-blank and different from the
            // device zone, so local games show just the date text.
            testo.append(" ");
            testo.append(info.getBase().getTimezone());
        }
        return testo.toString();
    }

    /**
     * Costruisce la action da inviare al backend contenente i dati della partita alla sua creazione.
     *
     * @param appName usato per presentare l'app che ha generato la partita
     * @param appVer  come sopra ma per la versione dell'app
     */
    public ModelsApiGameEditApi getGameEditUpsertGame(String appName, String appVer) {

        // Builds the creation request; the type, device, user and token come first, then the game
        // data is serialized into the data string.
        ModelsApiGameEditApi obj;
        obj = new ModelsApiGameEditApi();

        // Device id, user id and token are read from the AppInfo singleton at call time, so they
        // reflect the session current when the request is built.
        obj.setType(Finals.ApiGameEditType.UPSERT_GAME.toString());
        obj.setDeviceId(AppInfo.getInstance().getDeviceId());
        obj.setUserId(AppInfo.getInstance().getUserId());
        obj.setToken(AppInfo.getInstance().getToken());
        // userParent and key_object tell the backend which game this request belongs to.
        obj.setUserParent(getInfo().getUserParent());
        obj.setGameId(getInfo().getKey_object());

        ApiGameEditUpsertGame data = new ApiGameEditUpsertGame();
        data.setTeam_a(info.base.team_a);
        data.setTeam_b(info.base.team_b);
        data.setGamestarted_at(info.base.getGamestarted_at());
        // si usa il timezone locale
        data.setTimezone(TimeZone.getDefault().getID());

        // The sport slug is always the basket constant here, whatever info.more_info holds.
        data.setSport(Finals.Sports.basket.name());
        // Example: appName "MyApp" and appVer "1.2" give the source text "MyApp Ver. 1.2".
        data.setCreated_source(appName + " Ver. " + appVer);
        data.setCountry(info.description.country);
        // Data travels as a JSON string inside the request; readToBeUpdates reads a
        // GAME_UPSERT_GAME action's data back as a BaseEntity, so field names there must match
        // BaseEntity.
        obj.setData(new Gson().toJson(data));


        return obj;
    }

    /**
     * Packs the current score, period, overtime, live flag and update time into an UPDATE_SCORE
     * request for the backend.
     */
    public ModelsApiGameEditApi getGameEditUpdateScoreApi() {
        ModelsApiGameEditApi obj = new ModelsApiGameEditApi();
        obj.setDeviceId(AppInfo.getInstance().getDeviceId());
        obj.setUserId(AppInfo.getInstance().getUserId());
        obj.setToken(AppInfo.getInstance().getToken());

        obj.setUserParent(getInfo().getUserParent());
        obj.setGameId(getInfo().getKey_object());
        obj.setType(Finals.ApiGameEditType.UPDATE_SCORE.toString());

        // readToBeUpdates parses the data of queued GAME_UPDATE_SCORE actions as a ScoreEntity, so
        // the field names of this payload and ScoreEntity are coupled.
        ApiGameEditUpdateScore data = new ApiGameEditUpdateScore();
        data.setScore_a(info.score.score_a);
        data.setScore_b(info.score.score_b);
        data.setGameupdated_at(info.score.getGameupdated_at());
        data.setPeriod(info.score.period);
        data.setOvertime(info.score.overtime);
        data.setLive(info.score.live);

        obj.setData(new Gson().toJson(data));
        return obj;
    }

    /**
     * Sends only name, category, phase and official; country goes with the upsert request and not
     * with this update.
     */
    public ModelsApiGameEditApi getGameEditUpdateDescriptionApi() {
        ModelsApiGameEditApi obj = new ModelsApiGameEditApi();

        obj.setDeviceId(AppInfo.getInstance().getDeviceId());
        obj.setUserId(AppInfo.getInstance().getUserId());
        obj.setToken(AppInfo.getInstance().getToken());
        obj.setUserParent(getInfo().getUserParent());
        obj.setGameId(getInfo().getKey_object());
        obj.setType(Finals.ApiGameEditType.UPDATE_DESCRIPTION.toString());

        ApiGameEditUpdateDescription data = new ApiGameEditUpdateDescription();
        data.setName(info.description.name);
        data.setCategory(info.description.category);
        data.setPhase(info.description.phase);
        data.setOfficial(info.description.official);

        obj.setData(new Gson().toJson(data));
        return obj;
    }

    /**
     * Builds the automatic chronicle for a score change, or returns null, so callers must check
     * the result. When newScore is live at 0 - 0 in period 1, the result is null if the current
     * game's score already has alreadyStarted set. Otherwise alreadyStarted is set to true on
     * newScore and on the current game's score, so the start is told once. Live in any other
     * state gives an end-of-period entry, and not live gives an end-of-game entry.
     */
    public ModelsApiCommentApiApp getGameEditAutoChronicle(InfoEntity.ScoreEntity newScore, AppInfo appInfo, Context context) {
        // The comment object is filled before the branch, so the fields set here are dropped when
        // the start branch returns null.
        ModelsApiCommentApiApp autoChronicle = new ModelsApiCommentApiApp();

        String autoChronicleStr;

        autoChronicle.setType(Finals.ApiCommentTypes.CHRONICLE.name());
        autoChronicle.setCommentedAt(System.currentTimeMillis());
        // The "AUTO" team marks machine-written entries; supportFor skips any entry with this
        // value when finding a user's side.
        autoChronicle.setUserTeam("AUTO");
        if (newScore.isLive()) {
            if (newScore.isStartingScore()) {
                // Inizio partita = Inizio Primo Tempo
                if (appInfo.currentGame.getInfo().getScore().alreadyStarted ) {
                    autoChronicle = null;
                }else {
                    // Chained assignment sets the same flag on both score objects, so a second
                    // call with a starting score returns null even when newScore is a fresh copy.
                    newScore.alreadyStarted = appInfo.currentGame.getInfo().getScore().alreadyStarted = true;
                    autoChronicleStr = context.getString(R.string.autoChronicleGameStarted);
                    autoChronicle.setText(autoChronicleStr);
                    // The start entry always records period 1, no overtime and a 0 - 0 score.
                    ApiCommentExtra extra = new ApiCommentExtra(1, false, 0, 0);
                    autoChronicle.setExtra(new Gson().toJson(extra));
                }
            } else {
                // Fine periodo
                String txt = context.getString(R.string.autoChronicleEndOfPeriod);
                // The template's placeholders receive the two scores, e.g. 45 and 40;
                // MessageFormat applies number formatting, so a score of 1000 would show with a
                // grouping separator.
                autoChronicleStr = MessageFormat.format(txt, newScore.getScore_a(), newScore.getScore_b());
                autoChronicle.setText(autoChronicleStr);
                // Extra carries period, overtime and both scores as JSON so the entry can be
                // placed in the game timeline.
                ApiCommentExtra extra = new ApiCommentExtra(newScore.getPeriod(), newScore.isOvertime(),
                        newScore.getScore_a(), newScore.getScore_b());

                autoChronicle.setExtra(new Gson().toJson(extra));
            }
        } else {
            // Fine partita
            String txt = context.getString(R.string.autoChronicleEndOfGame);
            // Same text and extra layout as the end-of-period case, built from the end-of-game
            // template.
            autoChronicleStr = MessageFormat.format(txt, newScore.getScore_a(), newScore.getScore_b());
            autoChronicle.setText(autoChronicleStr);
            ApiCommentExtra extra = new ApiCommentExtra(newScore.getPeriod(), newScore.isOvertime(),
                    newScore.getScore_a(), newScore.getScore_b());

            autoChronicle.setExtra(new Gson().toJson(extra));
        }
        return autoChronicle;
    }

    // true se tra le azioni in coda c'è una modifica di questa partita oppure un commento
    public boolean isInTheList(net.sylania.sdk.lib.Persister.PersisterObservableArray referenceArray) {

        // The loop has no early exit, so the result is true if any one action matches.
        boolean ret = false;

        // Actions are read from the array's clone, cast to ApiAction; an element of another type
        // would fail the cast.
        for (ApiAction apiAction : (Iterable<ApiAction>) referenceArray.clone()) {
            switch (apiAction.getType()) {
                case GAME_UPSERT_GAME:
                case GAME_UPDATE_SCORE:
                case GAME_UPDATE_DESCRIPTION:
                    // The three game edit types count only when their key equals this game's
                    // key_object; a null key is skipped.
                    if (apiAction.getKey() != null)
                        if (apiAction.getKey().equals(this.getInfo().getKey_object())) {
                            ret = true;
                        }
                    break;
                // Any queued comment-add counts for every game, whatever its key.
                case COMMENT_ADD:
                    ret = true;
                    break;
                default:
                    break;
            }
        }

        return ret;
    }

    /**
     * True only when the live flag is set and now minus the given start time lies strictly between
     * minus 15 minutes and plus 3 hours. Example: a start 10 minutes ahead gives diff -600000,
     * above -900000, so true; a start 4 hours ago gives 14400000, above 10800000, so false.
     */
    public boolean isLiveForClient(long real_gamestarted_at) {
        long diff = System.currentTimeMillis() - (real_gamestarted_at);
        if (info != null)
            return
                    info.getScore().isLive() &&
                    diff > (-1L * 15L * 60L * 1000L)  && // Max 15 minuti di anticipo sull'orario di inizio partita immesso
                    diff < (1L * 3L * 60L * 60L * 1000L); // Max 3 ore è il rispetto dell'orario di inizio partita immesso
        else
            return false;
    }

    /**
     * Uses the same live window as the title, so the live icon and the period text appear
     * together.
     */
    public int viewImgLive() {
        return (isLiveForClient(info.base.gamestarted_at))?ImageView.VISIBLE:ImageView.GONE;
    }

    // Nome torneo
    public int viewTournamentName() {
        return
                (Utils.isNullOrWhiteSpaces(info.description.name))?
                TextView.GONE:TextView.VISIBLE;
    }
    /**
     * Visible only when a name exists and at least one of category and phase exists; e.g. name
     * "Cup", blank category, phase "Final" shows it.
     */
    public int viewSpace1() {
        return ((Utils.isNullOrWhiteSpaces(info.description.name)) ||
                ((Utils.isNullOrWhiteSpaces(info.description.category))&&(Utils.isNullOrWhiteSpaces(info.description.phase))))?
                TextView.GONE:TextView.VISIBLE;
    }
    // Categoria
    public int viewCategory() {
        return
                (Utils.isNullOrWhiteSpaces(info.description.category))?
                TextView.GONE:TextView.VISIBLE;
    }
    /**
     * Visible only when both category and phase are present; in the example above this space is
     * hidden.
     */
    public int viewSpace2() {
        return ( Utils.isNullOrWhiteSpaces(info.description.category) || Utils.isNullOrWhiteSpaces(info.description.phase) )?
                TextView.GONE:TextView.VISIBLE;
    }
    // Fase
    public int viewPhase() {
        return
                (Utils.isNullOrWhiteSpaces(info.description.phase))?
                TextView.GONE:TextView.VISIBLE;
    }

    /**
     * Colore di sfondo nella lista: giallo se non letto, altrimenti bianco
     */
    public int backgroundColor(Context context) {

        // Any non-blank unRead value, whatever its content, selects the highlight color; null or
        // whitespace selects white.
        return
                (Utils.isNullOrWhiteSpaces(unRead))?
                context.getResources().getColor(android.R.color.white):
                context.getResources().getColor(R.color.yellow_50);
    }
    /**
     * Determina se la partita può venir modificata dall'utente loggato
     */
    public boolean canEdit(AppInfo appInfo) {
        // A null AppInfo or a logged-out user can never edit.
        if (appInfo != null) {
            if ( ! appInfo.isLoggedIn())
                return false;
        }else
            return false;

        // Controllo lo user corrente rispetto all'elenco degli utenti che possono editare
        if ((editModeUsers != null) && (appInfo.currentUser != null)) {
            // The check needs currentUser to be set, yet the lookup uses appInfo.getUserId(); a
            // null edit list gives false.
            return editModeUsers.contains(appInfo.getUserId());
        }else
            return false;
    }


    /**
     * Determina se un partita può essere modificata in base al parametro fornito
     */
    public boolean canEdit(String currentUserId) {
        // Plain membership test with no login check; supportFor uses it to decide whether to
        // search chronicles.
        if ((editModeUsers != null) && (currentUserId != null)) {
            return editModeUsers.contains(currentUserId);
        }else
            return false;
    }

    /**
     * Questa procedura aggiorna il game corrente, per cui messa qui
     * @param persisterObservableArray array di azioni x aggiornare il game
     */
    public void readToBeUpdates(Persister.PersisterObservableArray persisterObservableArray) {
        // Replays actions in array order, so for the same game a later score or upsert action
        // overwrites what an earlier one set.
        for(ApiAction action : (Iterable<ApiAction>) persisterObservableArray) {
            if ((action != null) && (info != null)) {
                // LOGIN actions and actions without a key are skipped; only actions whose key
                // equals key_object change this game.
                if ((action.getType() != Finals.ApiActionTypes.LOGIN) && (action.getKey() != null)) {
                    if (action.getKey().equals(info.key_object)) {
                        if (action.getType() == Finals.ApiActionTypes.GAME_UPDATE_SCORE) {
                            // The action JSON is first read as an outer edit object, and its data
                            // string is then parsed again to get the entity.
                            ModelsApiGameEditApiAppoggio data = null;
                            data = new Gson().fromJson(action.getJson(),  ModelsApiGameEditApiAppoggio.class);
                            // The whole ScoreEntity is replaced, so fields absent from the
                            // payload, such as alreadyStarted, take Gson defaults.
                            info.score = new Gson().fromJson(data.getData(), InfoEntity.ScoreEntity.class);
                        } else if (action.getType() == Finals.ApiActionTypes.GAME_UPSERT_GAME) {
                            ModelsApiGameEditApiAppoggio data = null;
                            data = new Gson().fromJson(action.getJson(), ModelsApiGameEditApiAppoggio.class);
                            // The whole BaseEntity is replaced by the upsert payload, which also
                            // sets the timezone sent in that request.
                            info.base = new Gson().fromJson(data.getData(), InfoEntity.BaseEntity.class);
                        }
                    }
                }
            }
        }
    }

    /**
     * Determina se un utente ha dichiarato il proprio supporto ad una o l'altra squadra
     * @param currentUserId utente in oggetto
     * @param persisterObservableArray array di azioni associate al game
     * @param currentUser null se è un utente non corrente, oppure l'utente corrente da utilizzare
     *                    per determinare il proprio supporto ad una o l'altra squadra
     * @return null se non lo ha dichiarato, altrimenti '1', 'X' o '2'
     */
    public String supportFor(String currentUserId, Persister.PersisterObservableArray persisterObservableArray, User currentUser) {

        // Null means no side was declared; a blank user id returns null without any search.
        String option = null;

        if (!Utils.isNullOrWhiteSpaces(currentUserId)) {
            // Ricerco tra le cronache della partita
            if (canEdit(currentUserId)) {
                // Chronicles are searched only for users in the edit list, and the first entry by
                // that user with a non-AUTO team wins.
                for (CommentChronicle chr : this.getChronicles()) {
                    if (chr != null && chr.getUserId() != null)
                        if (chr.getUserId().equals(currentUserId))
                            if ((chr.getUser_team() != null) && (!chr.getUser_team().equals("AUTO"))) {  // una o l'altra squadra, no auto-chronicle, punto!
                                option = chr.getUser_team();
                                break;
                            }
                }
            }
            // Se NON ha trovato il supporto, lo cerco tra le comment-action-add dell'utente corrente
            if ((option == null) && (currentUser != null))
                if (currentUserId.equals(currentUser.getUserId()))
                    for (ApiAction action : (Iterable<ApiAction>) persisterObservableArray.clone()) {
                        if (action.getType() == Finals.ApiActionTypes.COMMENT_ADD) {
                            // The action object is cast to a comment; its team must be non-null or
                            // the equals call below throws.
                            ModelsApiCommentApiApp apiCommentTemp = (ModelsApiCommentApiApp) action.getObject();
                            if (!apiCommentTemp.getUserTeam().equals("AUTO")) {
                                option = apiCommentTemp.getUserTeam();
                            }
                        }
                    }
        }
        return option;
    }


    /**
     * Restituisce il nome della squadra che un user sta supportando
     * @param currentUserId user
     * @param persisterObservableArray array con le azioni memorizzate nella persistenza
     * @param currentUser utente loggato attualmente, se id corrisponde, controllo pure le voci par persister
     */
    public String getTeamNameForSupport(String currentUserId, Persister.PersisterObservableArray persisterObservableArray, Context context, User currentUser) {
        // Maps the stored side to a label: "1" names team A, "2" names team B, "X" gives the
        // no-one label, and no side or any other value gives an empty string.
        String option = supportFor(currentUserId, persisterObservableArray, currentUser);
        String msg;

        msg = "";
        if (option != null){
            switch (option) {
                case "1":
                    msg = MessageFormat.format(context.getString(R.string.labelSupporter), info.base.team_a);
                    break;
                case "X":
                    msg = context.getString(R.string.labelSupporterNoOne);
                    break;
                case "2":
                    msg = MessageFormat.format(context.getString(R.string.labelSupporter), info.base.team_b);
                    break;
            }
        }
        return msg;
    }

    // chiave completa nel formato "userParent&key_object"
    public String completeKey() {
        // Example: userParent "u1" and key_object "g42" give "u1&g42"; a null part appears as the
        // text "null".
        return info.userParent + "&" + info.key_object;
    }

    /**
     * Copia profonda del game tramite serializzazione Gson
     */
    public Game clones() {
        // Serializes to JSON and parses back, so the copy shares no sub-entities or lists with
        // this game; fields Gson cannot rebuild as their declared type come back as Gson's default
        // types.
        return new Gson().fromJson(new Gson().toJson(this), Game.class);
    }


    public User creatorUser() {
        User user;
        user = new User();
        // Uses userParent as given, not the hashed form that getCreatorKey returns for keys with
        // '@'.
        user.setUserId(info.getUserParent());
        user.setAvatar_url(info.user.getAvatar_url());
        user.setName(info.user.getUsername());
        return user;
    }

    public boolean isScoreboardGame() {
        // Uses the same '@' test as getCreatorKey; a null info or userParent gives false.
        return (info != null &&
                info.userParent != null &&
                info.userParent.contains("@"));
    }

    public boolean isNewGame() {
        return newGame;
    }

    public void setNewGame(boolean newGame) {
        this.newGame = newGame;
    }

    public String getUnRead() {
        return unRead;
    }

    public void setUnRead(String unRead) {
        this.unRead = unRead;
    }

    /**
     * Container for the game's data, grouped into parts that are replaced whole by readToBeUpdates
     * and created by adjustNull.
     */
    public static class InfoEntity {

        private BaseEntity base;
        private DescriptionEntity description;

        private MoreInfoEntity more_info;
        private ScoreEntity score;

        /**
         * Set from the list element's key; equals, hashCode and queued-action matching use
         * key_object, not this field.
         */
        private String key;

        /**
         * Creator key; sent as userParent in every edit request and shown raw or hashed through
         * getCreatorKey.
         */
        private String userParent;
        // key_object corrisponde al game_id...
        private String key_object;

        private UserEntity user;

        public BaseEntity getBase() {
            return base;
        }

        public void setBase(BaseEntity base) {
            this.base = base;
        }

        public DescriptionEntity getDescription() {
            return description;
        }

        public void setDescription(DescriptionEntity description) {
            this.description = description;
        }

        public MoreInfoEntity getMore_info() {
            return more_info;
        }

        public void setMore_info(MoreInfoEntity more_info) {
            this.more_info = more_info;
        }

        public ScoreEntity getScore() {
            return score;
        }

        public void setScore(ScoreEntity score) {
            this.score = score;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getUserParent() {
            return userParent;
        }

        public void setUserParent(String userParent) {
            this.userParent = userParent;
        }

        public String getKey_object() {
            return key_object;
        }

        public void setKey_object(String key_object) {
            this.key_object = key_object;
        }

        public UserEntity getUser() {
            return user;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        /**
         * Determina se esistono dati che compongono la tabella descrizione
         * per poterla visualizzare o meno
         */
        public boolean existsDescription() {
            // Unlike getDescriptionVisibility, the official flag alone counts here; e.g. official
            // true with blank name, phase and category gives true.
            DescriptionEntity desc = getDescription();
            return desc != null && (
                    (!Utils.isNullOrWhiteSpaces(desc.getName())) ||
                    (!Utils.isNullOrWhiteSpaces(desc.getPhase())) ||
                    (!Utils.isNullOrWhiteSpaces(desc.getCategory())) ||
                    (desc.isOfficial()));
        }

        /**
         * Determina se la descrizione è visibile o meno
         */
        public int getDescriptionVisibility() {
            // Official is not counted, so the example above gives GONE; a null description also
            // gives GONE.
            DescriptionEntity desc = this.description;
            if (desc != null)
                return (Utils.isNullOrWhiteSpaces(desc.getName())) &&
                        (Utils.isNullOrWhiteSpaces(this.description.getPhase())) &&
                        (Utils.isNullOrWhiteSpaces(this.description.getCategory())) ?
                        View.GONE : View.VISIBLE;
            else
                return View.GONE;
        }

        public static class BaseEntity {

            /**
             * Start time in milliseconds, compared with System.currentTimeMillis in
             * isLiveForClient.
             */
            private long gamestarted_at;
            private String team_a;
            private String team_b;
            /**
             * Time zone ID string, compared with the device zone by getTesto and replaced by the
             * device zone in the upsert request.
             */
            private String timezone;

            public long getGamestarted_at() {
                return gamestarted_at;
            }

            public void setGamestarted_at(long gamestarted_at) {
                this.gamestarted_at = gamestarted_at;
            }

            public String getTeam_a() {
                return team_a;
            }

            public void setTeam_a(String team_a) {
                this.team_a = team_a;
            }

            public String getTeam_b() {
                return team_b;
            }

            public void setTeam_b(String team_b) {
                this.team_b = team_b;
            }

            public String getTimezone() {
                return timezone;
            }

            public void setTimezone(String timezone) {
                this.timezone = timezone;
            }

        }

        public static class DescriptionEntity {

            private String category;
            private String country;
            private String name;
            /**
             * Primitive flag, so a missing JSON value reads as false.
             */
            private boolean official;
            private String phase;

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isOfficial() {
                return official;
            }

            public void setOfficial(boolean official) {
                this.official = official;
            }

            public String getPhase() {
                return phase;
            }

            public void setPhase(String phase) {
                this.phase = phase;
            }

        }


        public static class MoreInfoEntity {

            /**
             * Read and written only through its accessors in this class.
             */
            private long created_at;
            /**
             * Holds the source text, such as "MyApp Ver. 1.2" as built by the upsert request.
             */
            private String created_source;
            private String sport;

            public long getCreated_at() {
                return created_at;
            }

            public void setCreated_at(long created_at) {
                this.created_at = created_at;
            }

            public String getCreated_source() {
                return created_source;
            }

            public void setCreated_source(String created_source) {
                this.created_source = created_source;
            }

            public String getSport() {
                return sport;
            }

            public void setSport(String sport) {
                this.sport = sport;
            }

        }



        /**
         * Score state shared by the title, the live window, the update request and the auto
         * chronicle; readToBeUpdates replaces it whole.
         */
        public static class ScoreEntity {

            /**
             * Set by getGameEditAutoChronicle so the game-start entry is produced once; it is also
             * carried through Gson copies.
             */
            private boolean alreadyStarted;
            /**
             * Time of the last score change, sent with score updates and compared by
             * isEqualInList.
             */
            private long gameupdated_at;
            private ArrayList<String> history;
            private int score_a;
            private int score_b;
            /**
             * Period number shown after the label in getTitle; 1 together with 0 - 0 marks a
             * starting score.
             */
            private int period;
            private boolean overtime;
            private boolean live;

            public long getGameupdated_at() {
                return gameupdated_at;
            }

            public void setGameupdated_at(long gameupdated_at) {
                this.gameupdated_at = gameupdated_at;
            }

            public ArrayList<String> getHistory() {
                return history;
            }

            public void setHistory(ArrayList<String> history) {
                this.history = history;
            }

            public int getScore_a() {
                return score_a;
            }

            public void setScore_a(int score_a) {
                this.score_a = score_a;
            }

            public int getScore_b() {
                return score_b;
            }

            public void setScore_b(int score_b) {
                this.score_b = score_b;
            }

            public int getPeriod() {
                return period;
            }

            public void setPeriod(int period) {
                this.period = period;
            }

            public boolean isOvertime() {
                return overtime;
            }

            public void setOvertime(boolean overtime) {
                this.overtime = overtime;
            }

            public boolean isLive() {
                return live;
            }

            public void setLive(boolean live) {
                this.live = live;
            }


            /**
             * punteggio iniziale: 0 - 0 nel primo periodo
             */
            public boolean isStartingScore() {
                // Example: 0 - 0 in period 1 gives true; 0 - 0 in period 0, the default when the
                // list gives no period, gives false.
                return ((score_a == 0) && (score_b == 0) && (period == 1));
            }

            public boolean isAlreadyStarted() {
                return alreadyStarted;
            }

            public void setAlreadyStarted(boolean alreadyStarted) {
                this.alreadyStarted = alreadyStarted;
            }

            public ScoreEntity clones() {
                // Gson round trip, so the copy's history list is a new list and edits to it do not
                // reach this score.
                return new Gson().fromJson(new Gson().toJson(this), ScoreEntity.class);
            }

            /**
             * Score snapshot with a creation time; holds the same score fields as ScoreEntity
             * apart from live and history.
             */
            public static class MarkEntity {

                private long created_at;
                private long gameupdated_at;
                private int score_a;
                private int score_b;
                private int period;
                private boolean overtime;

                public long getCreated_at() {
                    return created_at;
                }

                public void setCreated_at(long created_at) {
                    this.created_at = created_at;
                }

                public long getGameupdated_at() {
                    return gameupdated_at;
                }

                public void setGameupdated_at(long gameupdated_at) {
                    this.gameupdated_at = gameupdated_at;
                }

                public boolean isOvertime() {
                    return overtime;
                }

                public void setOvertime(boolean overtime) {
                    this.overtime = overtime;
                }

                public int getPeriod() {
                    return period;
                }

                public void setPeriod(int period) {
                    this.period = period;
                }

                public int getScore_a() {
                    return score_a;
                }

                public void setScore_a(int score_a) {
                    this.score_a = score_a;
                }

                public int getScore_b() {
                    return score_b;
                }

                public void setScore_b(int score_b) {
                    this.score_b = score_b;
                }
            }
        }


        /**
         * Creator profile data; creatorUser copies username and avatar_url from here, while the id
         * comes from userParent.
         */
        public static class UserEntity {

            private String id;
            private String country;
            private String username;
            private String avatar_url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getAvatar_url() {
                return avatar_url;
            }

            public void setAvatar_url(String avatar_url) {
                this.avatar_url = avatar_url;
            }

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }
        }
    }
}
