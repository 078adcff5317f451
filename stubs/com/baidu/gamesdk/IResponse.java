// Stand-in for the outside Baidu game SDK (not its code): the reply callback of its calls.
package com.baidu.gamesdk;

public interface IResponse<T> {
    void onResponse(int resultCode, String resultDesc, T extraData);
}
