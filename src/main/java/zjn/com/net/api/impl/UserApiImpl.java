/*
 * Handles account actions, each as one HTTP call whose outcome goes to notifyObservers: login,
 * logout, auto login, registration, changing and recovering a password, sending a verification
 * code and loading the index page. The JSON posts fill a map and serialize it with Gson, the form
 * posts hand the map to postForm, and loadIndex is a GET. login and updatePassword pass passwords
 * through PasswordCipher.encrypt before sending them. loadIndex handles failure differently from
 * the other methods: it reports a result object instead of the exception, so its observers never
 * receive an Exception from it.
 */
package zjn.com.net.api.impl;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

import zjn.com.common.util.PasswordCipher;
import zjn.com.net.HttpClient;
import zjn.com.net.api.FormApi;
import zjn.com.net.model.response.AutoLoginResult;
import zjn.com.net.model.response.ForgetPwdResult;
import zjn.com.net.model.response.IndexInfoResult;
import zjn.com.net.model.response.ResetPwdResult;
import zjn.com.net.model.response.UserLoginResult;
import zjn.com.net.model.response.UserLogoutResult;
import zjn.com.net.model.response.UserRegisterResult;
import zjn.com.net.model.response.VertificationResult;

public class UserApiImpl extends ApiObservable implements FormApi {
    public UserApiImpl(Observer observer) {
        super(observer);
    }

    @Override
    public void login(String username, String password) {
        String url = "http://203.0.113.10:8097/market/sys/login";
        // The map holds only strings, and Gson leaves out entries whose value is null, so a null
        // username gives a body without that key.
        Map<String,String> param = new HashMap<>();

        param.put("username",username);
        // The password is encrypted before it goes into the map, so the JSON body carries only the
        // encrypted form.
        param.put("password", PasswordCipher.encrypt(password));

        HttpClient.postJson(url, new Gson().toJson(param), new HttpClient.Callback<UserLoginResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                // As in every method here, nothing is reported when the observer field is null.
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(UserLoginResult response) {

                if (observer != null) {
                    notifyObservers(response);
                }
            }
        });
    }

    @Override
    public void logout() {
        String url = "http://203.0.113.10:8097/market/sys/logout";
        // The empty map serializes to {}, so logout posts an empty JSON object rather than no
        // body.
        Map<String,String> param = new HashMap<>();
        HttpClient.postJson(url, new Gson().toJson(param), new HttpClient.Callback<UserLogoutResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(UserLogoutResult response) {

                if (observer != null) {
                    notifyObservers(response);
                }
            }
        });
    }

    @Override
    public void autoLogin() {
        String url = "http://203.0.113.10:8097/market/sys/autoLogin";
        // This sends the same empty {} body as logout; no user detail is taken from any argument
        // here.
        Map<String,String> param = new HashMap<>();
        HttpClient.postJson(url, new Gson().toJson(param), new HttpClient.Callback<AutoLoginResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(AutoLoginResult response) {

                if (observer != null) {
                    notifyObservers(response);
                }
            }
        });
    }

    @Override
    public void register(String phone,String code,String pwd,String devicefingerprint,String certNo) {
        String url = "http://203.0.113.10:8097/marketregisterCust/register";
        // Gson drops any null value, so a missing certNo leaves that key out of the body instead
        // of sending null.
        Map<String,String> param = new HashMap<>();

        param.put("phone",phone);
        param.put("certNo",certNo);
        param.put("code",code);
        param.put("devicefingerprint",devicefingerprint);
        param.put("pwd",pwd);

        HttpClient.postJson(url, new Gson().toJson(param), new HttpClient.Callback<UserRegisterResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(UserRegisterResult response) {

                if (observer != null) {
                    notifyObservers(response);
                }
            }
        });
    }

    @Override
    public void updatePassword(String oldPwd,String newPwd) {
        String url = "http://203.0.113.10:8097/market/sys/updatePwd";
        // Both passwords are encrypted and sent as form fields through postForm, not as JSON like
        // login.
        Map<String,Object> param = new HashMap<>();
        param.put("oldPwd",PasswordCipher.encrypt(oldPwd));
        param.put("newPwd",PasswordCipher.encrypt(newPwd));
        HttpClient.postForm(url, param, new HttpClient.Callback<ResetPwdResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(ResetPwdResult response) {
                if (observer != null) {
                    notifyObservers(response);
                }
            }

        });
    }

    @Override
    public void findPassword(String phone,String code,String newPwd) {
        String url = "http://203.0.113.10:8097/market/sys/findPwd";
        // The phone is sent under the key phoneNumber, as in sendCode, while register sends it
        // under phone.
        Map<String,Object> param = new HashMap<>();
        param.put("phoneNumber",phone);
        param.put("code",code);
        param.put("newPwd",newPwd);
        HttpClient.postForm(url, param, new HttpClient.Callback<ForgetPwdResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(ForgetPwdResult response) {
                if (observer != null) {
                    notifyObservers(response);
                }
            }

        });
    }

    @Override
    public void sendCode(String phoneNumber) {
        String url = "http://203.0.113.10:8097/market/sys/sendCode";
        Map<String,Object> param = new HashMap<>();
        // The form has the single field phoneNumber, and the reply is parsed as
        // VertificationResult.
        param.put("phoneNumber",phoneNumber);
        HttpClient.postForm(url, param, new HttpClient.Callback<VertificationResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (observer != null) {
                    notifyObservers(e);
                }
            }

            @Override
            public void onSuccess(VertificationResult response) {
                if (observer != null) {
                    notifyObservers(response);
                }
            }
        });
    }

    @Override
    public void loadIndex() {
        String url = "http://203.0.113.10:8097/market/sys/index";
        HttpClient.get(url, new HttpClient.Callback<IndexInfoResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (observer != null) {
                    // A failed request is reported to observers as a parse error result
                    IndexInfoResult r = new IndexInfoResult();
                    // The exception is discarded, so observers see only code 499 and the message
                    // below and cannot tell one kind of failure from another.
                    r.setCode(499);
                    r.setMsg("解析错误");
                    notifyObservers(r);
                }
            }

            @Override
            public void onSuccess(IndexInfoResult response) {
                if (observer != null) {
                    notifyObservers(response);
                }
            }

        });
    }
}
