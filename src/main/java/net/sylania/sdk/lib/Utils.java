package net.sylania.sdk.lib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateFormat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import net.sylania.sdk.R;

import se.simbio.encryption.Encryption;

public class Utils {

    /**
     * Legge da un file nella directory indicata (o nella cache se non indicata) e restituisce una stringa contenente le informazioni
     * @param context contetto dell'applicazione
     * @param name nome del file da leggere
     * @param dirPath percorso della cartella da cui leggere
     * @return contenuto del file in formato stringa
     */
    public static String readFromFile(Context context, String name, String dirPath) {

        File cacheDir = dirPath == null ? context.getCacheDir() : new File(dirPath);
        File file = new File(cacheDir, name);

        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        }
        catch (IOException e) {
            return null;
        }

        return text.toString();
    }

    /**
     * Scrive in un file nella directory indicata (o nella cache se non indicata)
     * @param   context contesto dell'applicazione
     * @param   data stringa da salvare nel file
     * @param   name nome del file da scrivere
     * @param   dirPath percorso della cartella dove scrivere
     * @param   overwrite flag di sovrascrittura se esiste
     */
    public static boolean writeFile(Context context, String data, String name, String dirPath, boolean overwrite) {

        File cacheDir = dirPath == null ? context.getCacheDir() : new File(dirPath);

        try {
            if (cacheDir.exists() || cacheDir.mkdir()) {
                File file = new File(cacheDir, name);
                if (overwrite && file.exists()) {
                    file.delete();
                } else if (file.exists()) {
                    return false;
                }
                file.createNewFile();
                if (file.exists()) {
                    FileOutputStream fout = new FileOutputStream(file);
                    OutputStreamWriter writer = new OutputStreamWriter(fout);
                    writer.append(data);
                    writer.close();
                    fout.close();
                    return true;
                }
            }
            return false;
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Restituisce un token univoco del device
     * @param context contetto dell'applicazione
     * @return token del dispositivo
     */
    public static String gedDeviceID(Context context) {
        return !"unknown".equals(Build.SERIAL) ? Build.SERIAL : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Ritorna true se la stringa è null o contiene solo spazi vuoti altrimenti false
     * @param value valoare da controllare
     * @return risultato della validita
     */
    public static boolean isNullOrWhiteSpaces(String value) {
        return value == null || value.replaceAll(" ", "").isEmpty();
    }

    /**
     * Copia un file
     * @param srcFile file da copiare
     * @param dstFile file di destinazione
     */
    public static void copyFile(File srcFile, File dstFile) throws IOException {
        if (!dstFile.getParentFile().exists())
            dstFile.getParentFile().mkdirs();

        InputStream in = new FileInputStream(srcFile);
        OutputStream out = new FileOutputStream(dstFile);

        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    /**
     * Sposta un file
     * @param srcFile file da spostare
     * @param dstFile file di destinazione
     */
    public static void moveFile(File srcFile, File dstFile) throws IOException {
        copyFile(srcFile, dstFile);
        srcFile.delete();
    }

    /**
     * Copia proprietà pubbliche da un oggetto A ad un oggetto B tramite usando reflection
     * @param origin oggetto di origine
     * @param destination oggetto di destinazione
     */
    public static void copyProperties(Object origin, Object destination) {
        if (origin instanceof List<?>) {
            List listDestination = (List) destination;
            listDestination.clear();
            for (Object element : (List) origin) {
                listDestination.add(element);
            }
        } else {
            Method[] destinationMethods = destination.getClass().getMethods();
            Method[] originMethods = origin.getClass().getMethods();
            for (Method destinationMethod : destinationMethods) {
                if (destinationMethod.getName().startsWith("set")) {
                    String property = destinationMethod.getName().replaceFirst("^set", "");
                    for (Method originMethod : originMethods) {
                        if (originMethod.getName().startsWith("get") || originMethod.getName().startsWith("is")) {
                            if (property.equalsIgnoreCase(originMethod.getName().replaceFirst("^get", "")) || property.equalsIgnoreCase(originMethod.getName().replaceFirst("^is", ""))) {
                                Object object = null;
                                try {
                                    object = originMethod.invoke(origin);
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                } catch (InvocationTargetException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    destinationMethod.invoke(destination, object);
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                } catch (InvocationTargetException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Trasforma DP (density independed pixel) in PX
     * @param dp valore da convertire
     * @return valore convertito
     */
    public static int PXfromDP(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Trasforma PX in DP (density independed pixel)
     * @param px valore da convertire
     * @return valore convertito
     */
    public static int DPfromPX(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Restituisce la differenza di tempo umano rispetto al millisecondo fornito (10 minuti fa)
     * @param milliseconds  date in forma di millisecondi dall'epoca
     * @param context       contesto dell'applicazione
     * @param timeZoneID    identificatore della zona temporale
     * @return  Difference in humanize format
     */
    public static String humanTimeOffset(long milliseconds, Context context, String timeZoneID) {
        timeZoneID = timeZoneID == null ? TimeZone.getDefault().getID() : timeZoneID;

        StringBuilder timeOffset = new StringBuilder();

        Calendar now = new GregorianCalendar();
        Calendar time = new GregorianCalendar();

        now.setTimeInMillis(System.currentTimeMillis());
        now.setTimeZone(TimeZone.getTimeZone(timeZoneID));
        time.setTimeInMillis(milliseconds);
        time.setTimeZone(TimeZone.getTimeZone(timeZoneID));

        if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)) {
            if (((now.get(Calendar.HOUR_OF_DAY) * 60) + now.get(Calendar.MINUTE)) - ((time.get(Calendar.HOUR_OF_DAY) * 60) + time.get(Calendar.MINUTE)) < 30) {
                int timeDifference = ((now.get(Calendar.HOUR_OF_DAY) * 60) + now.get(Calendar.MINUTE)) - ((time.get(Calendar.HOUR_OF_DAY) * 60) + time.get(Calendar.MINUTE));
                int secondsDifference = (now.get(Calendar.SECOND) + (now.get(Calendar.MINUTE) * 60) + (now.get(Calendar.HOUR_OF_DAY) * 3600)) - (time.get(Calendar.SECOND) + (time.get(Calendar.MINUTE) * 60) + (time.get(Calendar.HOUR_OF_DAY) * 3600));
                if (secondsDifference < 30) {
                    timeOffset.append(" " + context.getString(R.string.justNow));
                    return timeOffset.toString();
                } else {
                    if (secondsDifference < 60) {
                        timeOffset.append(" ");
                        timeOffset.append(secondsDifference);
                        timeOffset.append(" ");
                        timeOffset.append(context.getString(R.string.secondsAgo));
                    } else {
                        timeOffset.append(" ");
                        if (timeDifference < 0) {
                            timeDifference = timeDifference + (timeDifference * -2);
                        }
                        timeOffset.append(timeDifference);
                        timeOffset.append(" ");
                        timeOffset.append(context.getString(R.string.minutesAgo));
                    }
                    return timeOffset.toString();
                }
            }
        }

        return Utils.humanDateTime(milliseconds, context, timeZoneID);
    }

    /**
     * Restituisce la differenza di tempo umano rispetto al millisecondo fornito
     * @param milliseconds  date in forma di millisecondi dall'epoca
     * @param context       contesto dell'applicazione
     * @param timeZoneID    identificatore della zona temporale
     * @return Difference in humanize format
     */
    public static String humanDateTime(long milliseconds, Context context, String timeZoneID) {

        StringBuilder humanDateTime = new StringBuilder();

        if(isSameTimeZone(timeZoneID)) {
            Calendar now = new GregorianCalendar();
            Calendar time = new GregorianCalendar();

            now.setTimeInMillis(System.currentTimeMillis());
            time.setTimeInMillis(milliseconds);

            // Days between the two local dates, so month and year changes count as well.
            switch((int) ((now.getTimeInMillis() + now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET)) / 86400000L
                    - (time.getTimeInMillis() + time.get(Calendar.ZONE_OFFSET) + time.get(Calendar.DST_OFFSET)) / 86400000L)) {
                case 0:
                    humanDateTime.append(context.getString(R.string.game_starts_today));
                    humanDateTime.append(" ");
                    humanDateTime.append(Utils.fromMillisecondToTime(milliseconds, context, timeZoneID));
                    break;
                case 1:
                    humanDateTime.append(context.getString(R.string.game_starts_yesterday));
                    humanDateTime.append(" ");
                    humanDateTime.append(Utils.fromMillisecondToTime(milliseconds, context, timeZoneID));
                    break;
                default:
                    humanDateTime.append(DateFormat.format("EEEE", milliseconds));
                    humanDateTime.append(" ");
                    humanDateTime.append(DateFormat.getLongDateFormat(context).format(milliseconds));
                    humanDateTime.append(" - ");
                    humanDateTime.append(Utils.fromMillisecondToTime(milliseconds, context, timeZoneID));
                    break;
            }
        } else {
            humanDateTime.append(DateFormat.format("EEEE", milliseconds));
            humanDateTime.append(" ");
            humanDateTime.append(DateFormat.getLongDateFormat(context).format(milliseconds));
            humanDateTime.append(" - ");
            humanDateTime.append(Utils.fromMillisecondToTime(milliseconds, context, timeZoneID));
        }

        return humanDateTime.toString();
    }

    /**
     * Verifica se sono nello stesso giorno
     * @param millisec1 millisecondi dall'epoca 1
     * @param millisec2 millisecondi dall'epoca 2
     * @return risultato del controllo
     */
    public static boolean isSameDay(long millisec1, long millisec2) {
        GregorianCalendar gregorianCalendar1 = new GregorianCalendar();
        GregorianCalendar gregorianCalendar2 = new GregorianCalendar();

        gregorianCalendar1.setTimeInMillis(millisec1);
        gregorianCalendar2.setTimeInMillis(millisec2);

        return gregorianCalendar1.get(Calendar.DAY_OF_YEAR) == gregorianCalendar2.get(Calendar.DAY_OF_YEAR) && gregorianCalendar1.get(Calendar.YEAR) == gregorianCalendar2.get(Calendar.YEAR);
    }

    /**
     * Verifica se siamo nello stesso fuso orario
     * @param timeZoneID    identificativo del fuso orario
     * @return true se siamo nella stessa zona altrimenti false
     */
    public static boolean isSameTimeZone(String timeZoneID) {
        return TimeZone.getDefault().getID().equals(timeZoneID);
    }

    public static String fromMillisecondToDate(long milliseconds, Context context, String timeZoneID) {
        timeZoneID = timeZoneID == null ? TimeZone.getDefault().getID() : timeZoneID;
        java.text.DateFormat dateFormat = DateFormat.getMediumDateFormat(context);
        dateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneID));
        return "" + dateFormat.format(milliseconds);
    }

    public static String fromMillisecondToTime(long milliseconds, Context context, String timeZoneID) {
        timeZoneID = timeZoneID == null ? TimeZone.getDefault().getID() : timeZoneID;
        java.text.DateFormat dateFormat = DateFormat.getTimeFormat(context);
        dateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneID));
        return dateFormat.format(milliseconds);
    }

    /**
     * Restituisce il primo quarto utile secondo una una composizione della partita a partire dall'ora corrente meno 5min
     * @return  millisecond from epoch
     */
    public static long setupStartingTimeFromNow() {

        Calendar dateAndTime = new GregorianCalendar(); //gli togliamo 5 min per ottenere il primo quarto utile
        dateAndTime.add(Calendar.MINUTE, -5);
        int minute = (((dateAndTime.getTime().getMinutes() / 15) + 1) * 15); //quarto utile successivo
        dateAndTime.set(Calendar.SECOND, 0);
        dateAndTime.set(Calendar.MILLISECOND, 0);
        if(minute != 60) { //passiamo i calcoli all'ora successiva se minute == 60
            dateAndTime.set(Calendar.MINUTE, minute);
        } else {
            dateAndTime.set(Calendar.MINUTE, 0);
            dateAndTime.add(Calendar.HOUR, 1);
        }

        return dateAndTime.getTimeInMillis();
    }

    /**
     * Attiva dialog di rating per l'applicazione sullo store
     * @param c contesto
     */
    public static void rateUs(Context c) {
        String appPackageName = c.getPackageName();
        try {
            c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Restituisce la stringa in MD5 della stringa fornita
     * @param s stringa da convertire in MD5
     * @return stringa criptata
     */
    public static String md5(String s){
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();

            byte[] data = digest.digest(s.getBytes());
            int len = data.length;
            for(int i=0; i<len; i++) {
                sb.append(String.format("%02X", data[i]));
            }
            return sb.toString().toLowerCase();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Verifica se l'app è in debug mode
     * @param context   contesto applicazione
     * @return          true in debug mode
     */
    public static boolean isDebugMode(Context context) {
        return 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    /**
     * Restituisce la stringa di origine .apk dell'applicazione cosi come generata dall'ide con impostato il campo versione
     * @param context   contesto dell'applicazione
     * @return String   descrizione del contesto di origine
     */
    public static String getCreatedSource(Context context) {
        try {
            return (context.getPackageName() + " - Ver. " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return (context.getPackageName() + " - Ver. undefined");
        }
    }

    /**
     * Restituisce un valore stiman a virgola mobile del tempo trascorso
     * @param milliSeconds  tempo trascorso in millisecondi dall'epoca
     * @return              valore in secondi
     */
    public static float fromMillisecondToStatsTime(long milliSeconds) {
        GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        gregorianCalendar.setTimeInMillis(milliSeconds);
        int minutes = (int) (milliSeconds / 3600000L) * 60;//trasformiamo tutto in minuti
        minutes += gregorianCalendar.get(Calendar.MINUTE);
        int seconds = minutes * 60;//trasformiamo tutto in secondi
        seconds += gregorianCalendar.get(Calendar.SECOND);
        return Float.parseFloat(Integer.toString(seconds));
    }

    /**
     * Utilita cripto
     */
    public static Encryption getEncryption() {
        return Encryption.getDefault("ENCRYPTION_KEY", "ENCRYPTION_SALT", new byte[16]);
    }

    /**
     * Restituisce se il valore non è null un equivalente diversamente l'altro valore
     * @param param1 primo valore
     * @param param2 secondo valore
     * @param <T> tipo dei parametri
     * @return se il valore non è null un equivalente diversamente l'altro valore
     */
    public static <T> T coalesce(T param1, T param2) {
        return param1 != null ? param1 : param2;
    }
}
