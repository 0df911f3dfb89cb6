/*
 * Turns a raw Kalle response into a SimpleResponse holding a success value, an error message, or
 * both. When needDecode is set, the body is a JSON object whose errorcode is checked first and
 * whose data field is AES-decrypted into a String. Otherwise the body maps to ResponseBean, where
 * a zero code means success and data is returned as a String or parsed into the succeed type. Any
 * failure while reading or parsing the body yields the generic network error message.
 */
package com.ralvero.http;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvero.common.util.Logger;
import com.ralvero.http.bean.ResponseBean;
import com.lormevio.qq.bean.ClearDataEvent;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;

public class HttpConverter implements Converter {
    private Context context;
    private boolean needDecode = false;
    public HttpConverter(Context context, boolean needDecode) {
        this.context = context;
        this.needDecode = needDecode;
    }

    /**
     * Returns true only for the two listed codes, after posting a ClearDataEvent on the default
     * EventBus; a null or empty code returns false.
     */
    private boolean erroCodeJump(String code){
        if(!TextUtils.isEmpty(code) && TextUtils.equals("10000000",code)){
            gotoLogin();
            return true;
        }else if(!TextUtils.isEmpty(code) && TextUtils.equals("10000002",code)){
            gotoLogin();
            return true;
        }

        return false;
    }

    private void gotoLogin(){
        ClearDataEvent clearDataEvent = new ClearDataEvent();
        EventBus.getDefault().post(clearDataEvent);
    }

    @Override
    public <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, Response response, boolean fromCache) throws Exception {
        int code = response.code();
        S result = null;
        String errorMessage = null;
        try {
            // Exceptions from here on drop to the outer catch, which leaves result null.
            String body = response.body().string();
            Logger.log("HTTP: "+body);
            if(needDecode){
                JSONObject responseObj = JSON.parseObject(body);
                String erroCode = responseObj.getString("errorcode");//10000000 或 10000002，直接跳转到登录界面
                // The decrypted text is cast to S without parsing, so this mode yields a String,
                // or null if decryption failed.
                if(!erroCodeJump(erroCode)){
                    result = (S) decrypt(responseObj.getString("data"), "YOUR_AES_KEY_16B");
                }else{
                    errorMessage = context.getString(R.string.http_network_error);
                }
            }else{
                ResponseBean bean = JSON.parseObject(body,ResponseBean.class);
                // Any non-zero code is a failure. The server's alterMsg is preferred as the
                // message, falling back to the generic error when it is empty.
                if(bean.getCode() != 0){
                    errorMessage = TextUtils.isEmpty(bean.getAlterMsg())?context.getString(R.string.http_network_error):bean.getAlterMsg();
                }else{
                    try {
                        String data = bean.getData();
                        // String targets get data as it is, with null turned into an empty string;
                        // other types are parsed from data by fastjson.
                        if(String.class == succeed){
                            if(TextUtils.isEmpty(data)){
                                data = "";
                                result = (S) data;
                            }else{
                                result = (S) data;
                            }
                        }else{
                            result = JSON.parseObject(data, succeed);
                        }

                        // On success a non-empty alterMsg is still passed as the failed message,
                        // so both sides of the response can be set.
                        if(!TextUtils.isEmpty(bean.getAlterMsg())){
                            errorMessage = bean.getAlterMsg();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        errorMessage = context.getString(R.string.http_network_error);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            errorMessage = context.getString(R.string.http_network_error);
        }

        SimpleResponse.Builder builder = SimpleResponse.newBuilder();
        builder.code(response.code());
        builder.headers(response.headers());
        builder.fromCache(fromCache);
        builder.succeed(result);
        builder.failed(errorMessage);
        return builder.build();
    }

    /**
     * Decrypts Base64 AES-CBC PKCS5 ciphertext, using the key's ASCII bytes as an AES-128 key and
     * the reversed key as the IV; for example, key 0123456789abcdef gives IV fedcba9876543210.
     * Returns null for a null key, a key that is not 16 characters long, bad Base64 or a failed
     * doFinal.
     */
    public String decrypt(String content, @NonNull String key) {
        try {
            String decoderStr = null;
            if (key == null) {
                System.out.print("Key为空null");
                return null;
            }
            if (key.length() != 16) {
                System.out.print("Key长度不是16位");
                return null;
            }
            byte[] raw = key.getBytes(StandardCharsets.US_ASCII);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            String reverseStr = new StringBuffer(key).reverse().toString();
            IvParameterSpec iv = new IvParameterSpec(reverseStr.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted1 = Base64.decode(content,Base64.DEFAULT);
            try {
                byte[] original = cipher.doFinal(encrypted1);
                decoderStr = new String(original);
                return decoderStr;
            } catch (Exception e) {

                System.out.println(e.toString());
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
