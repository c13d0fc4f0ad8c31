// Stand-in for Simbiose Encryption. By the project owner's rule it decodes NOTHING: decryptOrNull hands back what it is given (null stays null).
package se.simbio.encryption;

public class Encryption {

    private Encryption() {
    }

    public static Encryption getDefault(String key, String salt, byte[] iv) {
        return new Encryption();
    }

    public String decryptOrNull(String data) {
        return data;
    }
}
