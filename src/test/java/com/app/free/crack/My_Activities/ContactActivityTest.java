/*
 * Fills ContactActivity's three fields, taps send and checks the fake backend's message log. A
 * filled form sends one encrypted message, toasts and finishes. An empty field sends nothing, and
 * an unreachable host keeps the form open with an error toast.
 */
package com.app.free.crack.My_Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.app.free.crack.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendServer;
import host.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    private ContactActivity contact;

    @Before
    public void setUp() {
        AndroidHost.boot("device-contact");
        contact = (ContactActivity) AndroidHost.start(
                new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class));
    }

    /**
     * All three fields are set even when one is empty, and the tap returns before any request
     * completes.
     */
    private void fill(String name, String email, String message) {
        ((EditText) contact.findViewById(R.id.nombreMsg)).setText(name);
        ((EditText) contact.findViewById(R.id.emailMsg)).setText(email);
        ((EditText) contact.findViewById(R.id.msgMsg)).setText(message);
        contact.findViewById(R.id.btnEnviar).performClick();
    }

    @Test
    public void filledFormSendsEncryptedMessageAndCloses() {
        fill("Ana Pérez", "ana@example.com", "No carga el canal");
        assertFalse(contact.isFinishing()); // the tap does not wait for the requests
        assertTrue(AndroidHost.runUntil(contact::isFinishing, 30000));
        // Exactly one message is recorded, so a single send must not post twice.
        assertEquals(1, BackendServer.messages().size());
        Map<String, String> sent = BackendServer.messages().get(0);
        assertEquals(contact.getString(R.string.destinoBot), sent.get("destino"));
        String msg = sent.get("msg");
        // The fields arrive URL-encoded (spaces as %20), and the message ends with "IP:%20"
        // followed by a dotted IPv4 address.
        assertTrue(msg, msg.contains("No%20carga%20el%20canal") && msg.contains("Ana%20Pérez")
                && msg.contains("ana@example.com") && msg.matches(".*IP:%20\\d+\\.\\d+\\.\\d+\\.\\d+"));
        // msgRaw is the body as it came in; it must not contain the plain words, which shows the
        // text was encrypted before sending.
        assertFalse(sent.get("msgRaw").contains("carga"));
        assertEquals("Mensaje enviado", ShadowToast.getTextOfLatestToast());
        assertTrue(contact.isFinishing());
    }

    @Test
    public void anEmptyFieldSendsNothing() {
        fill("Ana", "", "Hola");
        // The wait's result is not asserted; the next line checks which toast appeared.
        AndroidHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 30000);
        assertEquals("Por favor llene todos los campos", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.messages().isEmpty());
        assertFalse(contact.isFinishing());
    }

    @Test
    public void aFailedSendKeepsTheForm() {
        // Every request to this host fails, so the send cannot complete.
        BackendServer.setDown("api.streamhost.example", true);
        fill("Ana", "ana@example.com", "Hola");
        assertTrue(AndroidHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 30000));
        assertEquals("Ocurrió un error", ShadowToast.getTextOfLatestToast());
        assertFalse(contact.isFinishing());
    }
}
