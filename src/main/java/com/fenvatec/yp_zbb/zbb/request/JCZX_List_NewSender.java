/*
 * Posts a request to the decisionSv.asmx service under a base address given by the caller, and
 * reports the outcome to the listener passed in. The work runs on a new thread, which builds the
 * URL, turns the request's parameters into the POST body and reads the response as text. That text
 * goes to the request's results method, and the respMessage of the parsed entity picks onReceived
 * or onError. The overload without an address does nothing. Callbacks fire on that worker thread,
 * and cancel on the request does not stop them, because the listener argument is used directly.
 */
package com.fenvatec.yp_zbb.zbb.request;

import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

public class JCZX_List_NewSender implements ISender {
    public static boolean isTestMode = false;


    @Override
    public void send(final IRequest request, final RequestListener<?> listener) {
    }

    @Override
    public void send(final String httpurl, final IRequest request,
                     final RequestListener<?> listener) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 获取请求地址
                String url = httpurl + "decisionSv.asmx/" + request.getFunctionName();
                System.out.println("请求地址及参数：" + url);
                // 创建http post请求方式
                HttpPost post = new HttpPost(url);
                HttpParameter.setHttpEntity(post, request.getParemeters());
                // 获取 http post请求客户端
                HttpClient client = HttpParameter.getClient();
                try {
                    // 开始发送数据
                    HttpResponse response = client.execute(post);

                    // 判断返回的数据状态是否正常
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        StringBuilder builder = new StringBuilder();
                        // 如果状态码是200 那么就取出返回的数据
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(response.getEntity()
                                        .getContent()));
                        // Lines are joined with no separator, so the text given to results has its
                        // line breaks removed.
                        String line = reader.readLine();
                        while (line != null) {
                            builder.append(line);
                            line = reader.readLine();
                        }
                        System.out.println("返回数据:" + builder.toString());
                        // 交给RequestMsg接口去解析返回的数据 并获取BaseResultEntity对象
                        BaseResultEntity result = request.results(builder
                                .toString());

                        // Success needs an exact match with one of the six accepted message texts,
                        // and the texts that mean no data count as success too; any other text
                        // becomes the message of the error passed on.
                        if (!ValidateUtil.isNull(result.getRespMessage())) {
                            if (result.getRespMessage().equals("成功")
                                    || result.getRespMessage().equals(
                                    "最新客户端版本,不需升级")
                                    || result.getRespMessage().equals("无数据")
                                    || result.getRespMessage().equals("保存成功")
                                    || result.getRespMessage()
                                    .equals("暂无数据")
                                    || result.getRespMessage()
                                    .equals("执行成功")) {
                                // 返回成功的消息，将结果回调到指定界面
                                listener.onReceived(result, request);
                            } else {
                                listener.onError(new Exception(result
                                        .getRespMessage()), request);
                            }
                        } else {
                            // A message that ValidateUtil.isNull reports as absent also counts as
                            // failure, and the error carries that same value.
                            listener.onError(new Exception(result
                                    .getRespMessage()), request);
                        }

                    } else {
                        // A status other than 200 ends here without reading the body.
                        listener.onError(new RequestException("服务器异常"), request);
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    listener.onError(new RequestException("服务器连接失败"), request);
                } catch (IOException e) {

                    e.printStackTrace();
                    listener.onError(new RequestException("服务器连接失败"), request);
                } catch (Exception e) {
                    // Any other exception is reported as a data error, including one thrown inside
                    // results or one raised by reading respMessage from a null result.
                    e.printStackTrace();
                    listener.onError(new RequestException("数据错误!"), request);
                }
            }
        }).start();
    }

}
