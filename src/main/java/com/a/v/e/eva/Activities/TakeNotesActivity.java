/*
 * Edits one note: it reads the note's fields from the launching intent's extras, shows title and
 * body, and writes both to the local database on every text change. Checklist items of the note
 * are listed in a RecyclerView, grouped by Groupedlist into an unchecked section and a checked
 * section. onCreate must run Receive_data_from_fragment before the checklist query and the adapter
 * are built, since both key on Note_id. A floating menu adds a checklist item or opens a bottom
 * sheet of colours; the picked code is stored and painted on background, toolbar and status bar.
 * Leaving by the toolbar arrow or the back key runs Update_note, which deletes an empty note or
 * saves it, starts uploads and finishes.
 */
package com.a.v.e.eva.Activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.a.v.e.eva.Database.Adapters.ColorAdapter;
import com.a.v.e.eva.Database.Adapters.Notes.NotesListAdapter;
import com.a.v.e.eva.Database.Adapters.Notes.NotesListTouchHelper;
import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNoteList;
import com.a.v.e.eva.Database.CRUDE.Notes.CrudeNotes;
import com.a.v.e.eva.Database.Models.Color_Array_model;
import com.a.v.e.eva.Database.Models.Notes.Checklist_Array_model;
import com.a.v.e.eva.Features.SamanthaColors;
import com.a.v.e.eva.Fragments.FragmentNotes;
import com.a.v.e.eva.R;
import com.a.v.e.eva.Synsing.Notes.SynsNoteLists;
import com.a.v.e.eva.Synsing.Notes.SynsNotes;
import com.a.v.e.eva.Synsing.SynsDelets;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;

/**
 * Note_id, Notecolor and notesListAdapter are static, so they are shared by every instance of this
 * screen. Whatever the latest onCreate, colour pick or back press stores in them is what the other
 * methods see.
 */
@SuppressWarnings("ALL")
public class TakeNotesActivity extends AppCompatActivity  {

	public Toolbar toolbar;
	/**
	 * Key of the note being edited; every database read and write in this class passes it.
	 */
	public static String Note_id;
	public String NoteTittle, Notebody, NoteTag, Notetimestamp;
	/**
	 * Colour code such as "white" or "N_Teal", turned into a colour by SamanthaColors; it is reset
	 * to "white" whenever the screen is left.
	 */
	public static String Notecolor;
	public Bundle bundle;
	@Bind(R.id.activity_take_notes)
	RelativeLayout Background;
	@Bind(R.id.edt_notes_tittle)
	EditText Tittle;
	@Bind(R.id.edt_notes_body)
	EditText Body;
	@Bind(R.id.llt_item_add)
	LinearLayout additem;
	@Bind(R.id.edt_listitem)
	EditText additemedt;

	@Bind(R.id.choose_color_item)
	FloatingActionButton fab_buttom_color;
	@Bind(R.id.add_checkbox_item)
	FloatingActionButton fab_buttom_checkbox;
	@Bind(R.id.menu)
	FloatingActionMenu MAin_fab;
	BottomSheetDialog mBottomSheetregDialog;
	public ColorAdapter colorAdapter;
	LinearLayoutManager llm;
	public String NOTE_U_ID = "";
	public ArrayList<Checklist_Array_model> array_models;
	public static NotesListAdapter notesListAdapter;
	/**
	 * Id of the checklist item being inserted; it is set just before the insert and emptied right
	 * after.
	 */
	public String CHECK_ITEM_UI = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_notes);
		ButterKnife.bind(this);
		// With no extras, bundle is null and Receive_data_from_fragment changes nothing, so
		// Note_id and Notecolor keep what an earlier instance stored.
		bundle = getIntent().getExtras();
		Receive_data_from_fragment();
		llm = new LinearLayoutManager(this);
		final RecyclerView Listitem_recycler = findViewById(R.id.rcv_check_item);
				// This list only decides the checkbox button's visibility further down; the
				// adapter gets its own grouped list.
				array_models = new CrudeNoteList(this).GET_ALL_CHECKED_ITEMS(Note_id);

			// Kept in the static field so the click handler and Update_note reach the same
			// adapter.
			notesListAdapter = new NotesListAdapter(this, Groupedlist(this));
			Listitem_recycler.setAdapter(notesListAdapter);
			Listitem_recycler.setLayoutManager(llm);
			ItemTouchHelper.Callback Callback = new NotesListTouchHelper(this, notesListAdapter);
			ItemTouchHelper touchhelper = new ItemTouchHelper(Callback);
			touchhelper.attachToRecyclerView(Listitem_recycler);
			toolbar = findViewById(R.id.toolbar3);
			setSupportActionBar(toolbar);

			getSupportActionBar().setTitle(null);
			toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_navigation_arrow_back));
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Update_note already calls finish in each of its branches; this handler then
					// resets the shared colour and runs the notes upload once more.
					Update_note();
					Notecolor = "white";
					new SynsNotes(TakeNotesActivity.this).upload_notes();
					finish();
				}
			});

		// If any call here throws, the rest of the colouring is skipped and the screen keeps its
		// layout colours.
		try {
			Background.setBackgroundColor(new SamanthaColors(this).Notecolor(Notecolor));

			toolbar.setBackgroundColor(new SamanthaColors(this).Notecolor(Notecolor));
			// setStatusBarColor exists only from Lollipop on, and the window needs
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS for the colour to be drawn.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(new SamanthaColors(this).Notecolor(Notecolor));
			}

		} catch (Exception ignored) {
		}

		// The text is set before the watchers are attached, so filling the fields does not trigger
		// a database write.
		Tittle.setText(NoteTittle);
		Body.setText(Notebody);
		Linkify.addLinks(Body, Linkify.ALL);
		Tittle.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit rewrites title and body together, reading the other field's current
				// text, so the stored row matches both fields as shown.
				CrudeNotes crudeNotes = new CrudeNotes(TakeNotesActivity.this);
				crudeNotes.UPDATE_NOTE(Note_id, s.toString(), Body.getText().toString(), NoteTag);


			}
		});
		Body.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				CrudeNotes crudeNotes = new CrudeNotes(TakeNotesActivity.this);
				crudeNotes.UPDATE_NOTE(Note_id, Tittle.getText().toString(), s.toString(), NoteTag);

			}
		});

		// The add-item button is shown only while the note has no checklist items.
		if (array_models.size() > 0) {

			fab_buttom_checkbox.setVisibility(View.GONE);
		} else {

			fab_buttom_checkbox.setVisibility(View.VISIBLE);
		}
		fab_buttom_checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Checklist_Array_model list = new Checklist_Array_model();
				// The item id is the nanoTime value as a string; CHECK_ITEM_UI is cleared once the
				// row is inserted.
				CHECK_ITEM_UI = String.valueOf(System.nanoTime());
				list.U_Checked_item_id = CHECK_ITEM_UI;
				list.Note_id = Note_id;
				// The new item takes its name from the list-item text field and always starts as
				// "Unchecked".
				list.Checked_item_name = additemedt.getText().toString();
				list.Checked_item_status = "Unchecked";
				CrudeNoteList crudeNotes = new CrudeNoteList(TakeNotesActivity.this);
				crudeNotes.INSERT_LIST(list);
				notesListAdapter.refreshNotes();
				CHECK_ITEM_UI = "";
				MAin_fab.close(true);
			}
		});
		fab_buttom_color.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MAin_fab.close(true);
				CallBotomdata();
			}
		});

	}

	/**
	 * Builds the rows the checklist adapter shows: all "Unchecked" items, then a marker model
	 * built with "add", then a "Checked" header model and all "Checked" items, each group in
	 * database order. Items with any other status are dropped. Example: stored [A Checked, B
	 * Unchecked, C Checked, D Unchecked] gives count 2 and returns [B, D, add, Checked header, A,
	 * C]. With no stored items all loops are skipped and the result is empty, with no marker row.
	 */
	public ArrayList<Checklist_Array_model> Groupedlist(Context jContext) {
		ArrayList<Checklist_Array_model> array_models_result = new CrudeNoteList(jContext).GET_ALL_CHECKED_ITEMS(Note_id);
		ArrayList<Checklist_Array_model> checked_grouped_models = new ArrayList<>();
		ArrayList<Checklist_Array_model> unchecked_grouped_models = new ArrayList<>();
		ArrayList<Checklist_Array_model> grouped_models = new ArrayList<>();
		Boolean add = true;
		Boolean addlist = true;
		int count = 0;
		for (int i = 0; i < array_models_result.size(); i++) {
			if(TextUtils.equals(array_models_result.get(i).Checked_item_status, "Unchecked")){
				count += 1;
			}
		}

		// The size check runs after every item, so the marker lands right after the last unchecked
		// item; with zero unchecked items it matches on the first pass and the marker comes first.
		for (int i = 0; i < array_models_result.size(); i++) {
			if (TextUtils.equals(array_models_result.get(i).Checked_item_status, "Unchecked")) {
				unchecked_grouped_models.add(array_models_result.get(i));
			}
			if (count == unchecked_grouped_models.size() && addlist){
				unchecked_grouped_models.add(new Checklist_Array_model("add"));
				addlist = false;
			}

		}
		for (int i = 0; i < array_models_result.size(); i++) {
			if (TextUtils.equals(array_models_result.get(i).Checked_item_status, "Checked")) {
				// The header is inserted once, before the first checked item, so a note with no
				// checked items gets no header.
				if (add) {
				checked_grouped_models.add(new Checklist_Array_model("Checked"));
				add = false;
				}
				checked_grouped_models.add(array_models_result.get(i));
			}
		}
		grouped_models.addAll(unchecked_grouped_models);
		grouped_models.addAll(checked_grouped_models);

		return grouped_models;

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.notes_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Update_note finishes the activity itself; the back key event is then still passed to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Update_note();
			Notecolor = "white";
		}

		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Shows the colour bottom sheet with one entry per colour. A pick stores the code for the
	 * note, sets Notecolor, repaints the screen as onCreate does, refreshes the notes list
	 * fragment's shared adapter and this sheet's adapter, and closes the sheet.
	 */
	private void CallBotomdata() {
		mBottomSheetregDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
		View sheetView = getLayoutInflater().inflate(R.layout.color_bottom_sheet, null);
		mBottomSheetregDialog.setContentView(sheetView);
		mBottomSheetregDialog.show();
			llm = new LinearLayoutManager(this);
			RecyclerView colorlist = sheetView.findViewById(R.id.rcv_color);
		final ArrayList<Color_Array_model> color_array_models = new ArrayList<>();
		populatecolorarray(color_array_models);
		colorAdapter = new ColorAdapter(this, color_array_models);
		colorlist.setAdapter(colorAdapter);
		// Four columns, so the eight entries fill two rows.
		RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
		colorlist.setLayoutManager(layoutManager);
		colorAdapter.setOnClickListener(new ColorAdapter.OnClickListener() {
			@Override
			public void onClick(Color_Array_model Array_Model) {
				Toast.makeText(TakeNotesActivity.this, Array_Model.Color_Name, Toast.LENGTH_SHORT).show();
				// The code is persisted and kept in Notecolor, so the picker marks it when reopened.
				new CrudeNotes(TakeNotesActivity.this).UPDATE_NOTE_COLOR(Note_id, Array_Model.Color_Code);
				Notecolor = Array_Model.Color_Code;
				try {

					Background.setBackgroundColor(new SamanthaColors(TakeNotesActivity.this).Notecolor(Array_Model.Color_Code));
					toolbar.setBackgroundColor(new SamanthaColors(TakeNotesActivity.this).Notecolor(Array_Model.Color_Code));
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
						Window window = getWindow();
						window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
						window.setStatusBarColor(new SamanthaColors(TakeNotesActivity.this).Notecolor(Array_Model.Color_Code));
					}

				} catch (Exception ignored) {
				}

				FragmentNotes.notesadapter.refreshNotes();
				colorAdapter.refreshColors(color_array_models);
				mBottomSheetregDialog.dismiss();
			}
		});
	}

	/**
	 * Appends the eight colours in a fixed order, white first. Color_Code is the value stored and
	 * passed to SamanthaColors, Color_Name is the text the pick toast shows, and every entry
	 * records the Notecolor current at the time of the call.
	 */
	public void populatecolorarray(ArrayList color_array_models) {

		Color_Array_model Color_white = new Color_Array_model();
		Color_white.Color_Name = "Color White";
		Color_white.Color_Code = "white";
		Color_white.Drawable = R.drawable.ic_color_white;
		Color_white.Note_color = Notecolor;

		color_array_models.add(Color_white);
		Color_Array_model Color_teal = new Color_Array_model();
		Color_teal.Color_Name = "Color Teal";
		Color_teal.Color_Code = "N_Teal";
		Color_teal.Drawable = R.drawable.ic_color_teal;
		Color_teal.Note_color = Notecolor;
		color_array_models.add(Color_teal);
		Color_Array_model Color_blue = new Color_Array_model();
		Color_blue.Color_Name = "Color Blue";
		Color_blue.Color_Code = "N_Blue";
		Color_blue.Drawable = R.drawable.ic_color_blue;
		Color_blue.Note_color = Notecolor;
		color_array_models.add(Color_blue);
		Color_Array_model Color_green = new Color_Array_model();
		Color_green.Color_Name = "Color Green";
		Color_green.Color_Code = "N_Green";
		Color_green.Drawable = R.drawable.ic_color_green;
		Color_green.Note_color = Notecolor;
		color_array_models.add(Color_green);
		Color_Array_model Color_yellow = new Color_Array_model();
		Color_yellow.Color_Name = "Color Yellow";
		Color_yellow.Color_Code = "N_Yellow";
		Color_yellow.Drawable = R.drawable.ic_color_yellow;
		Color_yellow.Note_color = Notecolor;
		color_array_models.add(Color_yellow);
		Color_Array_model Color_red = new Color_Array_model();
		Color_red.Color_Name = "Color Red";
		Color_red.Color_Code = "N_Red";
		Color_red.Drawable = R.drawable.ic_color_red;
		Color_red.Note_color = Notecolor;
		color_array_models.add(Color_red);
		Color_Array_model Color_gray = new Color_Array_model();
		Color_gray.Color_Name = "Color Gray";
		Color_gray.Color_Code = "N_Gray";
		Color_gray.Drawable = R.drawable.ic_color_gray;
		Color_gray.Note_color = Notecolor;
		color_array_models.add(Color_gray);
		Color_Array_model Color_orange = new Color_Array_model();
		Color_orange.Color_Name = "Color Orange";
		Color_orange.Color_Code = "N_Orange";
		Color_orange.Drawable = R.drawable.ic_color_orange;
		Color_orange.Note_color = Notecolor;
		color_array_models.add(Color_orange);


	}

	/**
	 * Saves or deletes the note and finishes the activity on every path. An empty title is saved
	 * as "Untitled Note". The note is deleted, and the deletion uploaded, only when title and body
	 * are both empty and the checklist adapter has no rows; otherwise the note is updated and both
	 * notes and checklist items are uploaded. Example: empty title, body "milk" gives title
	 * "Untitled Note" with body "milk".
	 */
	public void Update_note() {
		String Criteria = "";
		if (TextUtils.isEmpty(Tittle.getText().toString())) {
			Criteria = "Untitled Note";
		} else {
			Criteria = Tittle.getText().toString();
		}

		if (TextUtils.isEmpty(Tittle.getText().toString())) {
			if (TextUtils.isEmpty(Body.getText().toString())) {
				// Relies on the static adapter that onCreate built; a checklist row keeps an
				// otherwise empty note.
				if(notesListAdapter.getItemCount() < 1) {
					new CrudeNotes(TakeNotesActivity.this).DELETE_NOTE(Note_id);
					new SynsDelets(TakeNotesActivity.this).upload_deleted();
					finish();
				} else{
					CrudeNotes crudeNotes = new CrudeNotes(TakeNotesActivity.this);
					crudeNotes.UPDATE_NOTE(Note_id, Criteria, Body.getText().toString(), NoteTag);
					new SynsNotes(this).upload_notes();
					new SynsNoteLists(this).upload_note_lists();
					finish();
				}
			} else {
				CrudeNotes crudeNotes = new CrudeNotes(TakeNotesActivity.this);
				crudeNotes.UPDATE_NOTE(Note_id, Criteria, Body.getText().toString(), NoteTag);
				new SynsNotes(this).upload_notes();
				new SynsNoteLists(this).upload_note_lists();
				finish();
			}
		} else {
			CrudeNotes crudeNotes = new CrudeNotes(TakeNotesActivity.this);
			crudeNotes.UPDATE_NOTE(Note_id, Criteria, Body.getText().toString(), NoteTag);
			new SynsNotes(this).upload_notes();
			new SynsNoteLists(this).upload_note_lists();
			finish();
		}
	}

	/**
	 * Copies six extras into fields; a key absent from the bundle yields null. Note_id and
	 * Notecolor are static, so their new values are seen by every instance.
	 */
	public void Receive_data_from_fragment() {
		if (bundle != null) {

			Notebody = bundle.getString("Notebody");
			NoteTittle = bundle.getString("NoteTittle");
			NoteTag = bundle.getString("NoteTag");
			Notecolor = bundle.getString("Notecolor");
			Notetimestamp = bundle.getString("Notetimestamp");
			Note_id = bundle.getString("Note_id");

		}

	}
}
