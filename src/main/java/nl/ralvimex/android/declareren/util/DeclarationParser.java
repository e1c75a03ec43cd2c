/*
 * Turns a JSON array of declaration objects into DeclarationDetail instances, supporting two key
 * layouts. parseDeclarations first scans the whole array only to pick the layout, then hands the
 * same string to parseOldFormat or parseNewFormat for a second pass. Both parsers accept a
 * one-letter key or a long name per field, and a field counts only when its JSON token type
 * matches. Objects with any unknown key or mismatched type are dropped, and dropped or unreadable
 * input posts one ShowMissingDeclarationsEvent after parsing; the returned list holds the objects
 * that passed.
 */
package nl.ralvimex.android.declareren.util;

import android.net.Uri;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import nl.ralvimex.android.declareren.events.ShowMissingDeclarationsEvent;
import nl.ralvimex.android.declareren.model.DeclarationDetail;

public class DeclarationParser
{

    public static ArrayList<DeclarationDetail> parseDeclarations(String json)
    {
        final JsonReader reader = new JsonReader(new StringReader(json));

        // Set once any object has key "a" holding a boolean, since in the old layout "a" is the
        // sent flag while the new layout uses "a" for the reference string. Example: [{"a":true}]
        // picks the old parser, [{"a":"R1"}] the new one.
        boolean oldjson = false;

        Log.logWarning("xxx", "json = " + json);

        try
        {
            reader.beginArray();
            while (reader.hasNext())
            {
                reader.beginObject();
                while (reader.hasNext())
                {
                    // nextName() is evaluated first in either case, so the name is consumed before
                    // peek, and both branches then skip the value.
                    if (reader.nextName().equals("a") && reader.peek() == JsonToken.BOOLEAN)
                    {
                        reader.skipValue();
                        oldjson = true;
                    }
                    else
                    {
                        reader.skipValue();
                    }
                }
                reader.endObject();
            }
            reader.endArray();
            reader.close();
        }
        catch(Exception e)
        {
            // An exception here only ends the scan early; whatever oldjson holds by then still
            // chooses the parser.
            e.printStackTrace();
        }

        if (oldjson)
        {
            Log.logWarning("xxx", "using old parser");
            return parseOldFormat(json);
        }
        else
        {
            Log.logWarning("xxx", "using new parser");
            return parseNewFormat(json);
        }
    }


    /**
     * Parses the new json format
     */
    public static ArrayList<DeclarationDetail> parseNewFormat(String json)
    {
        // Parses US English month abbreviations with 24-hour times; both date fields use it.
        final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy HH:mm:ss", Locale.US);
        DeclarationDetail declarationDetail;
        final ArrayList<DeclarationDetail> declarationDetails = new ArrayList<>();
        final JsonReader reader = new JsonReader(new StringReader(json));
        boolean error = false;

        try
        {
            reader.beginArray();
            while (reader.hasNext())
            {
                // A fresh object per array element; it is added only after the whole element has
                // been read without a problem.
                declarationDetail = new DeclarationDetail();

                reader.beginObject();
                boolean errorForThisObject = false;
                while (reader.hasNext())
                {
                    String name = reader.nextName();

                    // Each key matches its short letter or long name only when the next token has
                    // the expected type; for example "a": null peeks as NULL, falls to the final
                    // else and drops the whole object.
                    if ((name.equals("a") || name.equals("declarationId")) && reader.peek() == JsonToken.STRING)
                    {
                        declarationDetail.setReference(reader.nextString());
                    }
                    else if ((name.equals("b") || name.equals("isDeclarationSent")) && reader.peek() == JsonToken.BOOLEAN)
                    {
                        declarationDetail.setSubmitted(reader.nextBoolean());
                    }
                    else if ((name.equals("c") || name.equals("aanschrijfNaam")) && reader.peek() == JsonToken.STRING)
                    {
                        declarationDetail.setTitle(reader.nextString());
                    }
                    else if ((name.equals("d") || name.equals("birthDate")) && reader.peek() == JsonToken.STRING)
                    {
                        declarationDetail.setDescription(reader.nextString());
                    }
                    else if ((name.equals("e") || name.equals("declarationDescription")) && reader.peek() == JsonToken.STRING)
                    {
                        declarationDetail.setCategory(reader.nextString());
                    }
                    else if ((name.equals("f") || name.equals("foreignNote")) && reader.peek() == JsonToken.BOOLEAN)
                    {
                        declarationDetail.setUrgent(reader.nextBoolean());
                    }
                    else if ((name.equals("g") || name.equals("accidentRelated")) && reader.peek() == JsonToken.BOOLEAN)
                    {
                        declarationDetail.setComplete(reader.nextBoolean());
                    }
                    else if ((name.equals("h") || name.equals("insuranceNumber")) && reader.peek() == JsonToken.STRING)
                    {
                        declarationDetail.setNote(reader.nextString());
                    }
                    else if ((name.equals("i") || name.equals("imagePaths")) && reader.peek() == JsonToken.BEGIN_ARRAY)
                    {
                        // Each element is read with nextString; a number comes back as text, but a
                        // nested object or null throws, which ends parsing of all remaining
                        // objects through the outer catch.
                        reader.beginArray();
                        while (reader.hasNext())
                        {
                            declarationDetail.addAttachment(Uri.parse(reader.nextString()));
                        }
                        reader.endArray();
                    }
                    else if ((name.equals("j") || name.equals("dateSend")) && reader.peek() == JsonToken.STRING)
                    {
                        // An unparseable date is printed and left unset, but unlike a type
                        // mismatch it does not drop the object.
                        try
                        {
                            declarationDetail.setSubmittedDate(dateFormat.parse(reader.nextString()));
                        }
                        catch (ParseException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else if ((name.equals("k") || name.equals("dateCreated")) && reader.peek() == JsonToken.STRING)
                    {
                        try
                        {
                            declarationDetail.setApprovalDate(dateFormat.parse(reader.nextString()));
                        }
                        catch (ParseException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        // Marks the object for dropping but still skips the value so the reader
                        // stays positioned at the next key.
                        errorForThisObject = true;
                        reader.skipValue();
                    }
                }
                reader.endObject();
                if (!errorForThisObject)
                {
                    declarationDetails.add(declarationDetail);
                }
                else
                {
                    error = true;
                }
            }
            reader.endArray();

            reader.close();
        }
        catch (Exception e)
        {
            // A syntax error or unexpected token stops parsing here; objects already added are
            // still returned, while the one in progress and all later ones are lost.
            error = true;
            e.printStackTrace();
        }

        if (error)
        {
            // Posted at most once per call, however many objects were dropped.
            new ShowMissingDeclarationsEvent().post();
        }

        return declarationDetails;
    }


    /**
     * Old json format
     */
    public static ArrayList<DeclarationDetail> parseOldFormat(String json)
    {
        // Same as the new pattern but with 12-hour time and a trailing English AM/PM marker.
        final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy hh:mm:ss a", Locale.US);
        // Keys are shifted by one letter against the new layout and there is no reference field,
        // so objects parsed here never get a reference; a "k" key counts as unknown and drops the
        // object.
        DeclarationDetail declarationDetail;
        final ArrayList<DeclarationDetail> declarationDetails = new ArrayList<>();
        final JsonReader reader = new JsonReader(new StringReader(json));
        boolean error = false;

        try
        {
            reader.beginArray();
            while (reader.hasNext())
            {
                declarationDetail = new DeclarationDetail();

                reader.beginObject();
                boolean errorForThisObject = false;
                while (reader.hasNext())
                {
                    String name = reader.nextName();

                    // "a" is the sent flag here, which is what parseDeclarations uses to detect
                    // this layout.
                    if ((name.equals("a") || name.equals("isDeclarationSent")) && reader.peek() == JsonToken.BOOLEAN)
                    {
                        declarationDetail.setSubmitted(reader.nextBoolean());
                    }
                    else if ((name.equals("b") || name.equals("aanschrijfNaam")) && reader.peek() == JsonToken.STRING)
                    {
                        declarationDetail.setTitle(reader.nextString());
                    }
                    else if ((name.equals("c") || name.equals("birthDate")) && reader.peek() == JsonToken.STRING)
                    {
                        declarationDetail.setDescription(reader.nextString());
                    }
                    else if ((name.equals("d") || name.equals("declarationDescription")) && reader.peek() == JsonToken.STRING)
                    {
                        declarationDetail.setCategory(reader.nextString());
                    }
                    else if ((name.equals("e") || name.equals("foreignNote")) && reader.peek() == JsonToken.BOOLEAN)
                    {
                        declarationDetail.setUrgent(reader.nextBoolean());
                    }
                    else if ((name.equals("f") || name.equals("accidentRelated")) && reader.peek() == JsonToken.BOOLEAN)
                    {
                        declarationDetail.setComplete(reader.nextBoolean());
                    }
                    else if ((name.equals("g") || name.equals("insuranceNumber")) && reader.peek() == JsonToken.STRING)
                    {
                        declarationDetail.setNote(reader.nextString());
                    }
                    else if ((name.equals("h") || name.equals("imagePaths")) && reader.peek() == JsonToken.BEGIN_ARRAY)
                    {
                        reader.beginArray();
                        while (reader.hasNext())
                        {
                            declarationDetail.addAttachment(Uri.parse(reader.nextString()));
                        }
                        reader.endArray();
                    }
                    else if ((name.equals("i") || name.equals("dateSend")) && reader.peek() == JsonToken.STRING)
                    {
                        // A date string without the AM/PM marker, as in the new 24-hour form,
                        // fails to parse, is printed and leaves the date unset.
                        try
                        {
                            declarationDetail.setSubmittedDate(dateFormat.parse(reader.nextString()));
                        }
                        catch (ParseException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else if ((name.equals("j") || name.equals("dateCreated")) && reader.peek() == JsonToken.STRING)
                    {
                        try
                        {
                            declarationDetail.setApprovalDate(dateFormat.parse(reader.nextString()));
                        }
                        catch (ParseException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        // Same rule as the new format: any unknown key or wrong type drops the
                        // whole object and flags the event.
                        errorForThisObject = true;
                        reader.skipValue();
                    }
                }
                reader.endObject();
                if (!errorForThisObject)
                {
                    declarationDetails.add(declarationDetail);
                }
                else
                {
                    error = true;
                }
            }
            reader.endArray();

            reader.close();
        }
        catch (Exception e)
        {
            error = true;
            e.printStackTrace();
        }

        if (error)
        {
            new ShowMissingDeclarationsEvent().post();
        }

        return declarationDetails;
    }

}
