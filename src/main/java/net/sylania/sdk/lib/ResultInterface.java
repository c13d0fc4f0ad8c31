package net.sylania.sdk.lib;

public interface ResultInterface {
    /**
     * Notifica il superiore di un evento
     * @param result esito dell'operazione compiuta
     * @param data dati forniti in ingresso alla funziona
     * @param message messaggio di ritorno
     */
    void onResult(boolean result, Object data, String message);
}
