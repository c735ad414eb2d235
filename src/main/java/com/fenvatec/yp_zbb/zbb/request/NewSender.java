/*
 * Posts a request to WebSVAPP.asmx under the fixed Contants.JCZX_URL base and reports the outcome
 * to the listener passed in; the overload that takes an address does nothing. On a new thread it
 * builds the URL from the request's function name and posts the request's parameters. It then
 * reads the body as text, parses it with the request's results method and lets respMessage choose
 * between onReceived and onError. Callbacks fire on the worker thread, and cancelling the request
 * does not stop them.
 */
package com.fenvatec.yp_zbb.zbb.request;

import com.fenvatec.yp_zbb.zbb.util.Contants;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

public class NewSender implements ISender {
    public static boolean isTestMode = false;

    public static String MESSAGE_TOKEN = "token失效";

    @Override
    public void send(String httpurl, IRequest message,
                     RequestListener<?> messageListener) {
    }

    @Override
    public void send(final IRequest request, final RequestListener<?> listener) {
        new Thread(new Runnable() {

            @Override
            public void run() {
// 获取请求地址

               String url = Contants.JCZX_URL + "/WebSVAPP.asmx" + "/" + request.getFunctionName();
                System.out.println("请求地址及参数：" + url);
                //创建http post请求方式
                HttpPost post = new HttpPost(url);

                HttpParameter.setHttpEntity(post, request.getParemeters());
                //获取 http post请求客户端
                HttpClient client = HttpParameter.getClient();

                try {
                    //开始发送数据
                    HttpResponse response = client.execute(post);
                    //判断返回的数据状态是否正常
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        StringBuilder builder = new StringBuilder();
                        //如果状态码是200 那么就取出返回的数据
                        BufferedReader reader = new BufferedReader(new InputStreamReader(response
                                .getEntity().getContent()));
                        // Lines are joined with no separator, so line breaks in the body do not
                        // reach results.
                        String line = reader.readLine();
                        while (line != null) {
                            builder.append(line);
                            line = reader.readLine();
                        }
                        System.out.println("返回数据:" + builder.toString());
                        //交给RequestMsg接口去解析返回的数据 并获取BaseResultEntity对象
                        BaseResultEntity result = request.results(builder.toString());
                        if (!ValidateUtil.isNull(result.getRespMessage())) {
                            // Besides the exact matches, any message that contains the
                            // execution-success text is accepted, so a longer message that
                            // includes it is also treated as success.
                            if (result.getRespMessage().equals("成功") ||
                                    result.getRespMessage().equals("最新客户端版本,不需升级") ||
                                    result.getRespMessage().equals("无数据") ||
                                    result.getRespMessage().equals("保存成功") ||
                                    result.getRespMessage().equals("保存成功") ||
                                    result.getRespMessage().equals("暂无数据") ||
                                    result.getRespMessage().equals("执行成功") ||
                                    result.getRespMessage().indexOf("执行成功") != -1) {
                                //返回成功的消息，将结果回调到指定界面
                                listener.onReceived(result, request);
                            } else {
                                listener.onError(new Exception(result.getRespMessage()), request);
                            }
                        } else {
                            // A message that ValidateUtil.isNull reports as absent is a failure,
                            // and the error carries that same value.
                            listener.onError(new Exception(result.getRespMessage()), request);
                        }
                    } else {
                        // A status other than 200 gets the same connection-failure text as I/O
                        // errors, so callers cannot tell the two apart by message.
                        listener.onError(new RequestException("服务器连接失败"), request);
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    listener.onError(new RequestException("服务器连接失败"), request);
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onError(new RequestException("服务器连接失败"), request);
                } catch (Exception e) {
                    // Other exceptions, such as one from results or from a null result, get a text
                    // asking the user to log out and log in again.
                    e.printStackTrace();
                    listener.onError(new RequestException("服务器连接失败，请退出重新登陆！"), request);
                }
            }
        }).start();

    }
}
