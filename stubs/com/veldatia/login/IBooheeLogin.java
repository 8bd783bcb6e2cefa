/* A plain stand-in for the maker's sign-in SDK, which no registry serves: no sign-in service is rebuilt here. */
package com.veldatia.login;

public interface IBooheeLogin {
    interface OnAuthListener {
        void onSuccess(String str);

        void onFail(int status, String msg);
    }
}
