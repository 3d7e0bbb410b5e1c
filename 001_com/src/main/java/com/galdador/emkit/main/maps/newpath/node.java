package com.galdador.emkit.main.maps.newpath;

//queue
public class node // queue element holding a value and the next element
{    
       /**
        * info is untyped, so callers cast on dequeue; a null ptr marks the rear element.
        */
       public Object info;
       public node ptr;
}
