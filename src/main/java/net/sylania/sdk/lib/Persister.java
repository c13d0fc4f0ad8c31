/*
 * Mirrors a set of registered observables into a JSON file in the app's files directory and
 * restores them from it. Each add hooks a change callback that calls update, which queues a
 * background write of the whole registered list. Writes only happen while the observing flag is
 * set, and the flag starts cleared. load parses the file and matches its entries to the registered
 * objects by position, so objects must be registered in the same order each run, before load is
 * called; startObserving then enables saving.
 */
package net.sylania.sdk.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Persister {

    private final String name;
    private final Context context;
    /**
     * Registration order is the on-disk order: load pairs file entry i with element i.
     */
    private ArrayList observables;
    private boolean observing;
    /**
     * One worker thread, so queued writes run one at a time in submission order.
     */
    private Executor singleThreadExecutor;

    public Persister(Context context, String name) {
        this.context = context;
        this.name = name;
        this.observables = new ArrayList();
        this.observing = false;
        this.singleThreadExecutor = Executors.newSingleThreadExecutor();
    }

    public String getName() {
        return name;
    }

    public boolean isObserving() {
        return observing;
    }

    public void startObserving () {
        this.observing = true;
    }

    public void stopObserving() {
        this.observing = false;
    }

    public ArrayList getObservables() {
        return observables;
    }

    public void setObservables(ArrayList observables) {
        this.observables = observables;
    }

    public void add(final PersisterObservable observable) {
        // No class is stored for plain observables, because load deserializes them using the
        // runtime class of the registered instance.
        observable.setClasse(null);
        observables.add(observable);
        observable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                update();
            }
        });
        update();
    }

    public void add(final PersisterObservableArray list, Class classe) {
        // classe is the element type that load uses to deserialize each stored list item.
        list.setClasse(classe);
        observables.add(list);
        list.addOnListChangedCallback(new ObservableList.OnListChangedCallback() {
            @Override
            public void onChanged(ObservableList sender) {
                update();
            }

            @Override
            public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
                update();
            }

            @Override
            public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
                update();
            }

            @Override
            public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
                update();
            }

            @Override
            public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
                update();
            }
        });
        update();
    }

    @SuppressLint("StaticFieldLeak")
    public void update() {
        new AsyncTask<Void,Void,Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // observing is read when the task runs on the worker, not when update is called.
                if (observing) {
                    // The snapshot is serialized by Gson as a JSON array holding one entry per
                    // registered object; overwrite true replaces the previous file.
                    ArrayList listToSave = new PersisterObservableArray();
                    for (Object obj : observables) {
                        listToSave.add(obj);
                    }
                    try {
                        Utils.writeFile(context, new Gson().toJson(listToSave), name, context.getFilesDir().getAbsolutePath(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
            return null;
        }
    }.executeOnExecutor(singleThreadExecutor);
    }

    public void load () {
        boolean firstObservingState = isObserving();
        // Saving is suspended so that the change callbacks fired by the restore below skip writing
        // if they run while the flag is still cleared.
        stopObserving();
        // readFromFile returns null when the file can't be read; Gson then yields null and nothing
        // is restored.
        String data = Utils.readFromFile(context, name, context.getFilesDir().getAbsolutePath());
        ArrayList elements = null;
        try {
            elements = new Gson().fromJson(data, new TypeToken<ArrayList<JsonElement>>(){}.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (elements != null) {
            // Entries beyond the shorter side are ignored: with 3 stored entries and 2 registered
            // objects, only the first 2 are restored.
            for (int i=0; i<elements.size() && i<observables.size(); i++) {
                Object obj = observables.get(i);
                if (obj != null && elements.get(i) != null) {
                    try {
                        if (obj instanceof PersisterObservableArray) {
                            PersisterObservableArray tmpObj = (PersisterObservableArray) obj;
                            // The list is cleared and refilled in place, so its identity and
                            // callbacks are kept.
                            tmpObj.clear();
                            for (JsonElement element : (JsonArray) elements.get(i)) {
                                tmpObj.add(new Gson().fromJson(element, tmpObj.getClasse()));
                            }
                        } else {
                            // Parses into a fresh instance of the registered object's class, then
                            // copies its getter values onto the registered instance through its
                            // setters, so that instance stays registered.
                            Utils.copyProperties(new Gson().fromJson((JsonElement) elements.get(i), obj.getClass()), observables.get(i));
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
            }
        }
    }
}
        // Restores the observing state held before load.
        if (firstObservingState) {
            startObserving();
        }
    }

    public static class PersisterObservableArray<T extends Object> extends ObservableArrayList<T> {
        private Class classe;

        public Class getClasse() {
            return classe;
        }

        public void setClasse(Class classe) {
            this.classe = classe;
        }
    }

    public static class PersisterObservable extends BaseObservable {
        private Class classe;

        public Class getClasse() {
            return classe;
        }

        public void setClasse(Class classe) {
            this.classe = classe;
        }
    }

}
