/*
 * Shows the reminder form in two modes. Dialog collects a new reminder's title, date and time,
 * stores it as pending, syncs and refreshes the list. Edit_Dialog reuses the same layout without
 * the date field to change an existing reminder's title and time. Picker callbacks write the
 * chosen values into instance fields and the OK handlers read those fields later, so the fields
 * carry state from picking to saving. After a save the static adapter on FragmentReminders is
 * refreshed and a toast confirms it.
 */
package com.a.v.e.eva.Reminder;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.a.v.e.eva.Database.CRUDE.CrudeReminder;
import com.a.v.e.eva.Database.Models.ReminderArraymodel;
import com.a.v.e.eva.Fragments.FragmentReminders;
import com.a.v.e.eva.R;
import com.a.v.e.eva.Synsing.SynsReminder;

import org.json.JSONException;

public class ReminderDialog {
    public ReminderDialog(Context context){

        Jcontext = context;
    }

    /**
     * Id for the reminder created by Dialog, taken from System.nanoTime() when the dialog opens;
     * the int cast keeps only the low 32 bits, so it can be negative.
     */
    public int  Nano = 0;

    Context Jcontext;

    /**
     * Today's date, used only as the date picker's starting selection.
     */
    private int mYear, mMonth, mDay;
    private  String AMPM;
    /**
     * Chosen values read by the OK handlers: MONTH is 1-based, HOUR is on a 12-hour clock and AMPM
     * holds "AM" or "PM". They stay at 0 or null until a picker sets them.
     */
    private int YEAR,MONTH,DAY,HOUR,MINUTES;

    private FragmentManager supportFragmentManager;


    public void Dialog(){
        // Set once per dialog opening, so one Dialog call yields one id even if OK is pressed
        // after several picker changes.
        Nano = (int) System.nanoTime();

        AlertDialog.Builder bld = new AlertDialog.Builder(Jcontext);
        LayoutInflater inflater = LayoutInflater.from(Jcontext);
        final View view = inflater.inflate(R.layout.reminder_dialog,null);
        bld.setView(view);

        final TextInputLayout tittle_layout = view.findViewById(R.id.til_tittle);
        final TextInputLayout time_layout = view.findViewById(R.id.til_time);
        final TextInputLayout date_layout = view.findViewById(R.id.til_date);

        final EditText etittle  = view.findViewById(R.id.edt_tittle);
        final EditText  etime = view.findViewById(R.id.edt_time);
        final EditText  edate = view.findViewById(R.id.edt_date);

        final Button ok = view.findViewById(R.id.btn_ok_dialog);
        Button cancel = view.findViewById(R.id.btn_cancel_dialog);

        // show() both builds and displays the dialog; the returned reference lets the OK and
        // Cancel handlers dismiss it.
        final AlertDialog closeDialog = bld.show();

        edate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Time.getCurrentTimezone() makes the starting date local to the device.
                final Time today = new Time(Time.getCurrentTimezone());
                today.setToNow();

                mMonth = today.month;
                mYear = today.year;
                mDay = today.monthDay;

                // Launch Date Picker Dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(Jcontext,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Display Selected date in textbox
                                DAY =dayOfMonth;
                                // DatePicker months are 0-based, so +1 stores 1 for January; e.g.
                                // dayOfMonth 5 with monthOfYear 2 gives DAY 5, MONTH 3 and text
                                // beginning "5-3-".
                                MONTH = (monthOfYear + 1) ;
                                YEAR =year ;
                                edate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }
        });

        etime.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                Time now = new Time();
                now.setToNow();

                int hour = now.hour;
                int minute = now.minute;

                // The false argument opens the picker in 12-hour mode, starting at the current
                // hour and minute.
                TimePickerDialog mTimePicker = new TimePickerDialog(Jcontext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int HR, int MN) {
                        String AM_PM;

                        // HR arrives as 0 to 23, so anything below 12 is morning.
                        if(HR < 12) {
                            AM_PM = "AM";
                        } else {
                            AM_PM = "PM";
                        }
                        MINUTES = MN;
                        AMPM = AM_PM;


                        int hour_of_day = HR;

                        // Convert to 12-hour clock
                        if (hour_of_day == 0) {

                            hour_of_day += 12;
                        } else if (hour_of_day > 12) {

                            hour_of_day -= 12;
                        }

                        // %02d pads to two digits: HR 13 with MN 5 shows "01:05 PM", HR 0 shows as
                        // 12 AM, and noon HR 12 stays 12 PM.
                        etime.setText(String.format("%02d", hour_of_day)+":"+String.format("%02d", MN)+" "+AM_PM);
                        // HOUR keeps the 12-hour value, so the morning or afternoon half lives
                        // only in AMPM.
                        HOUR = hour_of_day;



                    }
                }, hour, minute, false);

                mTimePicker.show();



            }
        });

        ok.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                // Checks stop at the first empty field, so each press flags at most one error.
                if(TextUtils.isEmpty(etittle.getText().toString())){
                    tittle_layout.setErrorEnabled(true);
                    tittle_layout.setError("Please add a tittle");
                }else if(TextUtils.isEmpty(etime.getText().toString())) {
                    time_layout.setErrorEnabled(true);
                    time_layout.setError("Please choose the time");
                }else if(TextUtils.isEmpty(edate.getText().toString())) {
                    date_layout.setErrorEnabled(true);
                    date_layout.setError("Please choose the date");
                }else{

                    ReminderArraymodel arrayModel = new ReminderArraymodel();

                    arrayModel.tittle = etittle.getText().toString();
                    // String form of Nano, e.g. a cast value of -123456 is stored as "-123456".
                    arrayModel.u_id = String.valueOf(Nano);
                    arrayModel.years = YEAR;
                    arrayModel.month = MONTH;
                    arrayModel.day =DAY;
                    // Padded here, so HOUR 7 and MINUTES 5 are stored as "07" and "05".
                    arrayModel.hours =String.format("%02d", HOUR);
                    arrayModel.minutes = String.format("%02d", MINUTES);
                    arrayModel.ampm  = AMPM;
                    // New reminders start pending; MyReceiver later sets the row with this u_id to
                    // active.
                    arrayModel.active  ="pending";


                 new CrudeReminder(Jcontext).INSERT(arrayModel);


                    // A JSONException from the sync is only printed; the local row is already
                    // stored and the dialog still closes.
                    try {
                        new SynsReminder(Jcontext).upload_reminders();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    closeDialog.dismiss();

                    //==============Refreshing the list

                    FragmentReminders.reminderAdapter.refresh();

                    Toast.makeText(Jcontext,"Reminder set successfully",Toast.LENGTH_SHORT).show();
                }








            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog.dismiss();
            }
        });



    }

    /**
     * Edits the reminder identified by Uid. time must start with two colon-separated integers,
     * e.g. "07:30" sets HOUR 7 and MINUTES 30. Any other text in either part makes parseInt throw
     * NumberFormatException before the dialog shows.
     */
    public void Edit_Dialog(String Date , final String time , final String tittle ,String Uid) {


        HOUR = Integer.parseInt(time.split(":")[0]);
        MINUTES = Integer.parseInt(time.split(":")[1]);


        AlertDialog.Builder bld = new AlertDialog.Builder(Jcontext);
        LayoutInflater inflater = LayoutInflater.from(Jcontext);
        final View view = inflater.inflate(R.layout.reminder_dialog,null);
        bld.setView(view);

        final TextInputLayout tittle_layout = view.findViewById(R.id.til_tittle);
        final TextInputLayout time_layout = view.findViewById(R.id.til_time);
        final TextInputLayout date_layout = view.findViewById(R.id.til_date);

        final EditText etittle  = view.findViewById(R.id.edt_tittle);
        final EditText  etime = view.findViewById(R.id.edt_time);
        final EditText  edate = view.findViewById(R.id.edt_date);

        Button ok = view.findViewById(R.id.btn_ok_dialog);
        Button cancel = view.findViewById(R.id.btn_cancel_dialog);

        etittle.setText(tittle);
        etime.setText(time);
        // The date field is hidden, so editing changes only the title, time and AM/PM, and the OK
        // handler checks no date.
        edate.setVisibility(View.GONE);

        final AlertDialog closeDialog = bld.show();


        etime.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                Time now = new Time();
                now.setToNow();

                int hour = now.hour;
                int minute = now.minute;

                TimePickerDialog mTimePicker = new TimePickerDialog(Jcontext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int HR, int MN) {
                        String AM_PM;

                        if(HR < 12) {
                            AM_PM = "AM";
                        } else {
                            AM_PM = "PM";
                        }
                        MINUTES = MN;
                        AMPM = AM_PM;
                        int hour_of_day = HR;

                        // Convert to 12-hour clock
                        if (hour_of_day == 0) {

                            hour_of_day += 12;
                        } else if (hour_of_day > 12) {

                            hour_of_day -= 12;
                        }

                        etime.setText(String.format("%02d", hour_of_day)+":"+String.format("%02d", MN)+" "+AM_PM);
                        HOUR = hour_of_day;



                    }
                }, hour, minute, false);

                mTimePicker.show();



            }
        });

        ok.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                if(TextUtils.isEmpty(etittle.getText().toString())){
                    tittle_layout.setErrorEnabled(true);
                    tittle_layout.setError("Please add a tittle");
                }else if(TextUtils.isEmpty(etime.getText().toString())) {
                    time_layout.setErrorEnabled(true);
                    time_layout.setError("Please choose the time");
                }else{


                 // Writes title, padded hour and minute, AMPM and pending status for Uid. AMPM is
                 // assigned only by the time picker, so if no time is picked it keeps this
                 // instance's earlier value, which is null on a fresh instance.
                 new CrudeReminder(Jcontext).UPDATE_REMINDER(Uid,etittle.getText().toString() ,String.format("%02d",HOUR),String.format("%02d", MINUTES),AMPM,"pending");
                    closeDialog.dismiss();

                    //==============Refreshing the list

                    FragmentReminders.reminderAdapter.refresh();

                    Toast.makeText(Jcontext,"Reminder set successfully",Toast.LENGTH_SHORT).show();
                }








            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog.dismiss();
            }
        });



    }


}
