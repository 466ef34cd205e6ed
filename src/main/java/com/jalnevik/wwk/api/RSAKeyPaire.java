/*
 * Holds an RSA key pair as static strings, with the Base64 public key text built by concatenating
 * several lines.
 */
package com.jalnevik.wwk.api;

public class RSAKeyPaire {
    public static String publicKey ="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDA4bWVCWGlsC5Z/3vNFaTAxwYi"
    		+ " 9g20YDoKPB+wNMcrkch54q+bxsCH4v/tb6w/h6JEYhAQkIAwU00F+QjXjSzsxejq"
    		+ " pcHGhf2Om2EutOCsbY0j2Hf1QHokyDloaT1l9ZQVoQ4Up43E5PTbLTQTquuHzYkR"
    		+ " QJIz92uvY38eFOxPpwIDAQAB";
    public static String privateKey ="YOUR_RSA_PRIVATE_KEY";
}
