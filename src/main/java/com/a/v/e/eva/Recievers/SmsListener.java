/*
 * Toasts each incoming SMS body and, when Features.check_bluetooth() is true, speaks the sender's
 * address. PDUs are parsed through the Telephony helper only on API 19 and above; older versions
 * stop after the first toast. Speech waits for the TextToSpeech init callback, which queues the
 * line only when status is not ERROR.
 */
package com.a.v.e.eva.Recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Telephony;
import android.speech.tts.TextToSpeech;
import android.telephony.SmsMessage;
import android.widget.Toast;

import com.a.v.e.eva.Features.Features;

public class SmsListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Shown before the action check, so it appears for any intent delivered to this receiver.
        Toast.makeText(context, "Recieved sms", Toast.LENGTH_SHORT).show();

        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                for (SmsMessage smsMessage : messages) {
                    Toast.makeText(context, smsMessage.getMessageBody().toString(), Toast.LENGTH_SHORT).show();
                    Features features = new Features(context);
                    if (features.check_bluetooth()) {
                        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                            @Override
                            public void onInit(int status) {
                                if (status != TextToSpeech.ERROR) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        // QUEUE_FLUSH drops anything this engine was already
                                        // speaking; the four-argument speak exists from Lollipop
                                        // on, and the older branch uses the HashMap overload.
                                        textToSpeech.speak("Sir you have an incoming message from " + smsMessage.getOriginatingAddress(), TextToSpeech.QUEUE_FLUSH, null, null);
                                    } else {
                                        textToSpeech.speak("Sir you have an incoming message from " + smsMessage.getOriginatingAddress(), TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                }
                            }
                        });
                    }

                }
            }
        }
    }
    /**
     * The init callback reads this field rather than a local, so it speaks through whichever
     * engine the field holds when onInit runs.
     */
    private TextToSpeech textToSpeech;

}
