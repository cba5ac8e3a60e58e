/*
 * Sends the contact form to a server-side bot. A tap on the send button starts a worker thread
 * that fetches the device's public IP and builds a message from the three fields and the IP. The
 * worker encrypts the message and the destination with AesCipher under the key resource, passes
 * both to sendBotMessage, and reports the outcome back through runOnUiThread. fetchPublicIp and
 * sendBotMessage each run their HTTP GET on a further thread and block their caller on
 * FutureTask.get, so they are called here only from the worker. Both return null when there is no
 * network, when the request throws, or when the wait is interrupted.
 */
package com.app.free.crack.My_Activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.free.crack.R;
import com.app.free.crack.config.AesCipher;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;

public class ContactActivity extends AppCompatActivity
{
    /**
     * Holds the last bot text built by the send worker thread.
     */
    String message;

    private EditText nameField,
            emailField,
            messageField;
    private Button sendButton;

    private String senderName,
            senderEmail,
            senderMessage;

    private Context context;
    /**
     * Returns the body of the IP-echo service with its line breaks dropped. It returns null when
     * there is no active connected network or the request throws. A non-200 status is not treated
     * as a failure: the builder stays empty and "" is returned.
     */
    public String fetchPublicIp(final Context context)
    {
        // The network state is read once here, before the worker starts, and the callable captures
        // it.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Create a callable that performs the request on a worker thread
        Callable<String> callable = new Callable<String>() {
            public String call() {
                if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                    String urlString = "https://checkip.amazonaws.com/";
                    StringBuilder result = new StringBuilder();
                    try {
                        HttpURLConnection urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
                        urlConnection.setRequestProperty("User-Agent", "Android-device");
                        // The connect and each read give up after 15 seconds. The resulting
                        // exception takes the catch path and returns null.
                        urlConnection.setReadTimeout(15000);
                        urlConnection.setConnectTimeout(15000);
                        urlConnection.setRequestMethod("GET");
                        urlConnection.setRequestProperty("Content-type", "application/json");
                        urlConnection.connect();
                        if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                            String line;
                            // readLine strips line terminators, so a multi-line body is joined
                            // with no separator.
                            while ((line = reader.readLine()) != null) {
                                result.append(line);
                            }
                        }
                        urlConnection.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                    return result.toString();
                }
                return null;
            }
        };

        // Run the callable on a new thread
        RunnableFuture<String> future = new FutureTask<>(callable);
        new Thread(future).start();

        // Get the result
        try {
            // get blocks the calling thread until the callable finishes. For that reason the click
            // handler calls this from its own thread.
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Sends msg to destination through the server's bot script as query parameters. It returns the
     * response body, or null when offline, on a non-200 status, or on any exception. Both
     * arguments are pasted into the URL as given.
     */
    public String sendBotMessage(final Context context,final String msg,final String destination)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // This copy of the URL is only printed. The callable builds the same string again for the
        // request.
        final String url = getString(R.string.urlServer)+"bot/botSender.php?destino="+destination+"&msg="+msg;
        System.out.println("mensaje enviado: "+url);
        // Create a callable that performs the request on a worker thread
        Callable<String> callable = new Callable<String>() {
            public String call() {
                if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {

                    StringBuilder result = new StringBuilder();
                    try {
                        HttpURLConnection urlConnection = (HttpURLConnection) new URL(getString(R.string.urlServer)+"bot/botSender.php?destino="+destination+"&msg="+msg).openConnection();
                        urlConnection.setRequestProperty("User-Agent", "Android-device");
                        urlConnection.setReadTimeout(15000);
                        urlConnection.setConnectTimeout(15000);
                        urlConnection.setRequestMethod("GET");
                        urlConnection.setRequestProperty("Content-type", "application/json");
                        urlConnection.connect();
                        if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                            String line;
                            while ((line = reader.readLine()) != null) {
                                result.append(line);
                            }
                        } else {
                            // Nulling the builder marks a non-200 reply as a failed send.
                            // fetchPublicIp returns "" in the same case.
                            result = null;
                        }
                        urlConnection.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                    // An empty 200 body yields "", and the caller still counts that as sent.
                    return result == null ? null : result.toString();
                }
                return null;
            }
        };

        // Run the callable on a new thread
        RunnableFuture<String> future = new FutureTask<>(callable);
        new Thread(future).start();

        // Get the result: null when the message was not sent
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return null;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacto);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.contactanos);
        // Kept so the anonymous listener and the lambdas can reach the activity for toasts and the
        // network calls.
        context = this;
        nameField = findViewById(R.id.nombreMsg);
        emailField = findViewById(R.id.emailMsg);
        messageField = findViewById(R.id.msgMsg);
        sendButton = findViewById(R.id.btnEnviar);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are stored as %20, the same encoding used for the separators in the
                // message built below.
                senderName = nameField.getText().toString().replace(" ", "%20");
                senderEmail = emailField.getText().toString().replace(" ", "%20");
                senderMessage = messageField.getText().toString().replace(" ", "%20");
                // The requests wait for their answers, so they run off the UI thread
                new Thread(() -> {
                    // The IP lookup runs first and can return null. String concatenation then
                    // writes "null" after "IP:%20".
                    String ip = fetchPublicIp(context);

                    // No trimming is done. A field made only of spaces still passes, since its
                    // spaces have already become %20.
                    if (!senderName.isEmpty() && !senderEmail.isEmpty() && !senderMessage.isEmpty()) {
                        message = "|📨|%20"+senderMessage+"%20|De%20\uD83D\uDC66|%20"+senderName+"%20|\uD83D\uDCEA|%20"+senderEmail+"%20IP:%20"+ip;
                        message.replace(" ","%20");
                        // The message and the destination are encrypted with the same key
                        // resource. getValue supplies the string that sendBotMessage puts into the
                        // URL.
                        String mensaje = AesCipher.encrypt(getString(R.string.key),message).getValue();
                        String destino = AesCipher.encrypt(getString(R.string.key),getString(R.string.destinoBot)).getValue();
                        String sent = sendBotMessage(context,mensaje,destino);
                        // Toasts and finish must run on the UI thread, so the outcome is posted
                        // back. finish closes the form only after a successful send.
                        runOnUiThread(() -> {
                            if (sent != null) {
                                Toast.makeText(context, "Mensaje enviado", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(context, "Ocurrió un error", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        runOnUiThread(() -> Toast.makeText(context, "Por favor llene todos los campos", Toast.LENGTH_SHORT).show());
                    }
                }).start();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home id belongs to the up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
