/*
 * Defines the Question row that Room stores and lets it pass between Android components as a
 * Parcelable, with all seven fields written and read in one fixed order.
 */
package com.zaltabex.module_host.roomdb

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class Question() : Parcelable {
    /**
     * Leaving this at 0 lets Room assign the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    @ColumnInfo(name = "create_time")
    var create_time: String = ""

    @ColumnInfo(name = "status")
    var status: Int = 0

    @ColumnInfo(name = "question")
    var question: String = ""

    @ColumnInfo(name = "answer")
    var answer: String = ""

    @ColumnInfo(name = "options")
    var options: String = ""

    @ColumnInfo(name = "classify")
    var classify: String = ""


    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later value. A null string in the parcel makes the !! throw.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        create_time = parcel.readString()!!
        status = parcel.readInt()
        question = parcel.readString()!!
        answer = parcel.readString()!!
        options = parcel.readString()!!
        classify = parcel.readString()!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(create_time)
        parcel.writeInt(status)
        parcel.writeString(question)
        parcel.writeString(answer)
        parcel.writeString(options)
        parcel.writeString(classify)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The name CREATOR lets the Android runtime find this when it rebuilds Question values and
     * arrays from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            return Question(parcel)
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }
    }
}
