package galbedex.lib.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The request encryption: AES/CBC/PKCS5Padding with a 16-character key and IV for bodies, RSA
 * (PKCS#1 v1.5, X.509 public key in Base64) for handing the AES key to the server. Every text
 * travels as Base64 without line breaks.
 */
object SecretUtil {

    fun aesEncrypt(content: String, key: String, iv: String): String =
        Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, key, iv).doFinal(content.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)

    fun aesDecrypt(content: String, key: String, iv: String): String =
        String(aes(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(content, Base64.NO_WRAP)), Charsets.UTF_8)

    fun rsaEncrypt(publicKey: String, content: String): String {
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.doFinal(content.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    private fun aes(mode: Int, key: String, iv: String): Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        init(mode, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"), IvParameterSpec(iv.toByteArray(Charsets.UTF_8)))
    }
}
